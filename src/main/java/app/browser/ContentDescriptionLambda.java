/*
 * Applies the captured description to the receiver through SemanticsPropertiesKt.setContentDescription. PathIconStyles.drawPaths
 * builds one with variant 1 when an icon has a label.
 */
package app.browser;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;

public final class ContentDescriptionLambda implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final String $description;

    public ContentDescriptionLambda(String description, int variant) {
        this.variant = variant;
        this.$description = description;
    }

    @Override
    public final Object invoke(Object receiver) {
        int variant = this.variant;
        SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) receiver;
        // Both branches make the same call, so the variant does not change the result.
        switch (variant) {
            case 0:
                SemanticsPropertiesKt.setContentDescription(semantics, this.$description);
                return kotlin.Unit.INSTANCE;
            default:
                SemanticsPropertiesKt.setContentDescription(semantics, this.$description);
                return kotlin.Unit.INSTANCE;
        }
    }
}
