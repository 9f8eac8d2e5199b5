/*
 * One-argument functions picked by kind. Kind 14 reduces a label to its lower-case letters and
 * digits, so SemanticsNodeProvider can tell a label that only repeats its children's labels.
 */
package app.ime.view;

import java.util.Locale;

import kotlin.jvm.functions.Function1;

public final class LabelNormalizer implements Function1 {
    public final int kind;

    public LabelNormalizer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            default:
                return ((String) value).toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]", "");
        }
    }
}
