/*
 * Applies the captured description to the receiver through A0.q_2.d. PathIconStyles.drawPaths
 * builds one with variant 1 when an icon has a label.
 */
package app.browser;

public final class ContentDescriptionLambda implements M1.c_2 {
    public final int variant;
    public final String $description;

    public ContentDescriptionLambda(String description, int variant) {
        this.variant = variant;
        this.$description = description;
    }

    @Override
    public final Object j(Object receiver) {
        int variant = this.variant;
        A0.i_2 semantics = (A0.i_2) receiver;
        // Both branches make the same call, so the variant does not change the result.
        switch (variant) {
            case 0:
                A0.q_2.d(semantics, this.$description);
                return z1.l_2.a;
            default:
                A0.q_2.d(semantics, this.$description);
                return z1.l_2.a;
        }
    }
}
