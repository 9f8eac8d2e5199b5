/*
 * Builds a table once, at class load, that is indexed by ConsoleState ordinal and holds the labels
 * used by switch statements over that enum.
 */
package app.browser;

import android.webkit.ConsoleMessage;

public abstract class StateSwitchMap {
    // Maps ConsoleState ordinals to switch labels.
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized to the enum's constant count; ordinals 0 to 4 get labels 1 to 5, and any later
        // ordinal keeps 0.
        int[] mapping = new int[ConsoleMessage.MessageLevel.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
