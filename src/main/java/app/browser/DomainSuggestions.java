/*
 * Renders one clickable chip per zone in ZoneRegistry.activeZones inside a FlowRow. Each chip
 * shows the zone with a leading dot, and tapping it runs a NavigationAction2 of kind 3 built from
 * the activity and that zone. The lambda receives the row scope, the composer and a changed-bits
 * int. For each zone it builds a clipped, sized and bordered modifier, stores the click callback
 * in the composer, and then emits a box that holds the label text.
 */
package app.browser;

import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.CompositionLocalMap;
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
        // Mask 17 tests bits 0 and 4. Only when bit 4 is set, bit 0 is clear and composer.x() is
        // true does it call composer.N(), and then no chips are emitted.
        if ((changed & 17) == 16 && composer.x()) {
            composer.N();
        } else {
            kotlin.text.Regex labelPattern = ZoneRegistry.labelPattern;
            Iterable zones = ZoneRegistry.activeZones;
            BrowserActivity browserActivity = this.activity;
            for (String zone : (Iterable<String>) zones) {
                androidx.compose.foundation.shape.RoundedCornerShape shape = androidx.compose.foundation.shape.RoundedCornerShapeKt.RoundedCornerShape(6);
                T.p_2 modifierClip = k0.c_2.m(androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.a_2.c(T.m_2.a,
                        40, Float.NaN), 56, 0.0f, 2), shape);
                T.p_2 modifierBorder = k0.c_2.h(androidx.compose.foundation.a_2.a(BrowserColors.colorSecondary, modifierClip), 1, BrowserColors.colorOverlay, shape);
                // For zone "com" this text reads "Type a domain ending in .com".
                String contentDescription = "Type a domain ending in ." + zone;
                androidx.compose.ui.semantics.Role button = new androidx.compose.ui.semantics.Role(0);
                // The callback between S(-1633490746) and p(false) depends on the activity and the
                // zone. It is rebuilt only when either of them changed or when the stored value
                // equals Composer.Empty; otherwise the stored Function0 for that zone is reused.
                composer.S(-1633490746);
                boolean invalid = composer.i(browserActivity) | composer.g(zone);
                Object value = composer.H();
                if (invalid || value == Composer.Empty) {
                    value = new NavigationAction2(browserActivity, zone, 3);
                    composer.c0(value);
                }
                Function0 onClick = (Function0) value;
                composer.p(false);
                T.p_2 modifierPadding = androidx.compose.foundation.layout.a_2.f(androidx.compose.foundation.a_2.d(modifierBorder, contentDescription, button, onClick,
                        1), 10, 0.0f, 2);
                // Box holding the zone label
                androidx.compose.ui.layout.MeasurePolicy measurePolicy = androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.Companion.getCenter(), false);
                // The hash and local map are read before the node step. When composer.O is true
                // the node is created from factory, otherwise f0 is called. The measure policy,
                // local map, hash and modifier are then written in that order, and the hash only
                // when O is true or the stored value differs.
                int compoundHash = composer.P_3;
                CompositionLocalMap localMap = composer.m();
                T.p_2 materialized = T.a_2.c(composer, modifierPadding);
                s0.k_2.c.getClass();
                s0.i_2 factory = s0.j_2.b;
                composer.V();
                if (composer.O) {
                    composer.l(factory);
                } else {
                    composer.f0();
                }
                H.b_2.r(composer, s0.j_2.f, measurePolicy);
                H.b_2.r(composer, s0.j_2.e, localMap);
                s0.h_2 setCompositeKeyHash = s0.j_2.g;
                if (composer.O || !Intrinsics.areEqual(composer.H(), compoundHash)) {
                    Updater.setCompositeKeyHash(compoundHash, composer, compoundHash, setCompositeKeyHash);
                }
                H.b_2.r(composer, s0.j_2.d, materialized);
                // For zone "com" the label is ".com". It is drawn at size 13 in colorLink, over
                // bodyStyle with a weight override.
                String label = "." + zone;
                D0.N_2 bodyStyle = BrowserTypography.bodyStyle;
                long fontSize = U1.g_2.G(13);
                E.r_2.b(label, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                        D0.N_2.a(bodyStyle, BrowserColors.colorLink, fontSize, androidx.compose.ui.text.font.FontWeight.Companion.getSemiBold(), null, 0L, 0L, null, 16777208), composer, 0, 0, 65534);
                composer.p(true);
            }
        }
        return Unit.INSTANCE;
    }
}
