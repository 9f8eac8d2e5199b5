/*
 * Stands in for the dialect names of Updater's composite-key-hash update (runtime.KeyHashes.apply,
 * runtime.NodeKeys.apply, runtime.Updater.sync); it only forwards to Updater.setCompositeKeyHash.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function2;

public class KeyHashes {
    public static void apply(int hash, Composer composer, int hash2, Function2 setter) { Updater.setCompositeKeyHash(hash, composer, hash2, setter); }
}
