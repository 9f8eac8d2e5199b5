/* Stands in for the dialect holders lambdas.ComposableLambdas / composition.ComposableLambdas: create forwards to ComposableLambdaKt.rememberComposableLambda. */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;

public final class ComposableLambdas {
    public static ComposableLambda create(int key, Object block, Composer composer) { return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54); }
}
