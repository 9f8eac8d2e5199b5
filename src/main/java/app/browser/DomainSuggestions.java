/*
 * Renders one clickable chip per zone in ZoneRegistry.activeZones inside a FlowRow. Each chip
 * shows the zone with a leading dot, and tapping it runs a OpenUrlAction of kind 3 built from
 * the activity and that zone. The lambda receives the row scope, the composer and a changed-bits
 * int. For each zone it builds a clipped, sized and bordered modifier, stores the click callback
 * in the composer, and then emits a box that holds the label text.
 */
package app.browser;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.foundation.BorderKt;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.material3.TextKt;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function2;

import com.norrotia.browser.BrowserActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import app.proxy.ZoneRegistry;
import kotlin.Unit;

/**
 * Serves as the FlowRow content lambda. invoke takes three untyped arguments and always returns
 * Unit.
 */
public final class DomainSuggestions implements Function3 {
    public final BrowserActivity activity;

    public DomainSuggestions(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        androidx.compose.foundation.layout.FlowRowScope flowRowScope = (androidx.compose.foundation.layout.FlowRowScope) obj;
        Composer composer = (Composer) obj2;
        int changed = ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(flowRowScope, "$this$FlowRow");
        // Mask 17 tests bits 0 and 4. Only when bit 4 is set, bit 0 is clear and composer.getSkipping() is
        // true does it call composer.skipToGroupEnd(), and then no chips are emitted.
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            kotlin.text.Regex labelPattern = ZoneRegistry.labelPattern;
            Iterable zones = ZoneRegistry.activeZones;
            BrowserActivity browserActivity = this.activity;
            for (String zone : (Iterable<String>) zones) {
                androidx.compose.foundation.shape.RoundedCornerShape shape = androidx.compose.foundation.shape.RoundedCornerShapeKt.RoundedCornerShape(6);
                Modifier modifierClip = ClipKt.clip(SizeKt.widthIn(SizeKt.heightIn(Modifier.Companion,
                        40, Float.NaN), 56, 0.0f, 2), shape);
                Modifier modifierBorder = BorderKt.border(BackgroundKt.background(BrowserColors.colorSecondary, modifierClip), 1, BrowserColors.colorOverlay, shape);
                // For zone "com" this text reads "Type a domain ending in .com".
                String contentDescription = "Type a domain ending in ." + zone;
                androidx.compose.ui.semantics.Role button = new androidx.compose.ui.semantics.Role(0);
                // The callback between S(-1633490746) and p(false) depends on the activity and the
                // zone. It is rebuilt only when either of them changed or when the stored value
                // equals Composer.Empty; otherwise the stored Function0 for that zone is reused.
                composer.startReplaceGroup(-1633490746);
                boolean invalid = composer.changedInstance(browserActivity) | composer.changed(zone);
                Object value = composer.rememberedValue();
                if (invalid || value == Composer.Empty) {
                    value = new OpenUrlAction(browserActivity, zone, 3);
                    composer.updateRememberedValue(value);
                }
                Function0 onClick = (Function0) value;
                composer.endReplaceGroup();
                Modifier modifierPadding = PaddingKt.padding(ClickableKt.clickable(modifierBorder, contentDescription, button, onClick,
                        1), 10, 0.0f, 2);
                // Box holding the zone label
                androidx.compose.ui.layout.MeasurePolicy measurePolicy = androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.Companion.getCenter(), false);
                // The hash and local map are read before the node step. When composer.inserting is true
                // the node is created from factory, otherwise useNode is called. The measure policy,
                // local map, hash and modifier are then written in that order, and the hash only
                // when O is true or the stored value differs.
                int compoundHash = composer.compoundKeyHash;
                CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifierPadding);
                ComposeUiNode.Companion.getClass();
                Function0 factory = ComposeUiNode.Companion.getConstructor();
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), measurePolicy);
                Updater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap);
                Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), compoundHash)) {
                    Updater.setCompositeKeyHash(compoundHash, composer, compoundHash, setCompositeKeyHash);
                }
                Updater.set(composer, ComposeUiNode.Companion.getSetModifier(), materialized);
                // For zone "com" the label is ".com". It is drawn at size 13 in colorLink, over
                // bodyStyle with a weight override.
                String label = "." + zone;
                TextStyle bodyStyle = BrowserTypography.bodyStyle;
                long fontSize = TextUnitKt.getSp(13);
                TextKt.Text(label, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                        TextStyle.copy(bodyStyle, BrowserColors.colorLink, fontSize, androidx.compose.ui.text.font.FontWeight.Companion.getSemiBold(), null, 0L, 0L, null, 16777208), composer, 0, 0, 65534);
                composer.endNode();
            }
        }
        return Unit.INSTANCE;
    }
}
