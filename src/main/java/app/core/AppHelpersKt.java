/*
 * Collects static helpers for a browser UI and its network layer: composable renderers for a page
 * slot, an overlay that hosts that slot, and notices for failed or saved pages, plus edge-effect
 * fling absorption, tracing helpers, stream readers, byte hashing and cloning, WebView factory
 * lookup, tab creation and a socket handshake that returns a running session. Each renderer folds
 * its arguments into dirty bits from the caller's mask and skips its body when composer.shouldExecute says so.
 * Whatever path it takes, it ends by storing, on the scope from composer.endRestartGroup(), an object built from
 * its arguments. The two trace fields are filled lazily by isTraceTagEnabled. Failures travel as
 * Result.Failure values, made by wrapFailure and thrown again by rethrowIfFailed.
 */
package app.core;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScope;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.internal.InlineClassHelperKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.material3.TextKt;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.foundation.BorderKt;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import autofill.VectorizedAnimationState;
import app.proxy.PtlsProxyHandler;
import app.proxy.Session;
import app.proxy.SessionTask;
import app.proxy.SessionCiphers;
import app.proxy.GatewayStream;
import app.support.SymmetricState;
import app.browser.MultiActionLambda;
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;
import androidx.compose.ui.unit.Density;

import app.relay.TabManager;
import app.relay.PageState;
import app.relay.PageStatus;
import app.browser.bridge.BrowserStateHolder;
import app.browser.BrowserColors;
import app.browser.FindBarComponents;
import app.browser.PointerEventHandler;
import app.browser.MenuActionHandler;
import app.browser.ConditionalCloser;
import app.browser.IconPaths;
import androidx.compose.foundation.layout.SpacerKt;

import android.os.Build;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EdgeEffect;

import androidx.compose.foundation.layout.LayoutWeightElement;

import com.norrotia.browser.BrowserActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.math.ec.rfc8032.Ed25519;

import app.scroll.ScrollCipher;

import app.browser.BrowserTab;
import app.browser.PathIconStyles;

public abstract class AppHelpersKt {
    /**
     * Value read from Trace.TRACE_TAG_APP by reflection; it is valid only once isTagEnabledMethod
     * is non-null.
     */
    public static long traceTagApp;
    /**
     * Stays null until the first complete reflective lookup succeeds, so it doubles as the
     * "already loaded" flag.
     */
    public static Method isTagEnabledMethod;

    /**
     * For each argument whose bits in changed are clear, this asks the composer and sets a
     * "changed" or "same" bit: 4 or 2 for state, 32 or 16 for onRetry, 2048 or 1024 for
     * scrollState. The modifier slot is always forced to 0x180. The skip test compares dirty2 &
     * 0x493 against 0x492, which is 2|16|128|1024, the pattern where every argument reports "same"
     * and bit 1 is clear.
     */
    public static final void RenderPageSlot(o.m_2 state, kotlin.jvm.functions.Function0 onRetry, Modifier modifier, C.x_2 scrollState,
            Composer composer, int changed) {
        composer.startRestartGroup(645832757);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(state) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int dirty2 = ((changed & 0x30) == 0 ? dirty | (composer.changedInstance(onRetry) ? 32 : 16) : dirty) | 0x180;
        if ((changed & 0xc00) == 0) {
            dirty2 |= composer.changedInstance(scrollState) ? 2048 : 1024;
        }
        if (composer.shouldExecute(dirty2 & 1, (dirty2 & 0x493) != 1170)) {
            // The body always swaps the passed modifier for Modifier.Companion, and that swapped value is
            // what the final scope object receives.
            modifier = Modifier.Companion;
            o.l_2 value = (o.l_2) state.a.getValue();
            // Nothing is drawn unless the current value is an o.k_2. The early return skips the
            // final registration, so the scope gets a C.a_2 that carries no modifier.
            if (!(value instanceof o.k_2)) {
                RecomposeScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.block = new C.a_2(state, onRetry, scrollState, changed);
                    return;
                }
                return;
            }
            boolean valueChanged = composer.changed(value);
            Object remembered = composer.rememberedValue();
            // The o.g_2 is rebuilt only when the value reports a change or the slot still holds
            // the empty marker Composer.Empty. Otherwise the instance from the previous pass is reused.
            if (valueChanged || remembered == Composer.Empty) {
                remembered = new o.g_2(a.a_2.S(((o.k_2) value).a));
                composer.updateRememberedValue(remembered);
            }
            // The mask keeps bits 0x10 through 0x1000 and drops the two state bits, because state
            // itself is not passed on.
            o.n_2.c((o.g_2) remembered, onRetry, scrollState, composer, dirty2 & 0x1ff0);
        } else {
            composer.skipToGroupEnd();
        }
        Modifier modifier2 = modifier;
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new o.a_2(state, onRetry, modifier2, scrollState, changed);
        }
    }

    /**
     * Dirty bits per argument are 4/2 for state, 32/16 for onRetry, 256/128 for scrollState,
     * 16384/8192 for open, 131072/65536 for onClose and 1048576/524288 for header. The modifier
     * slot is forced to 0xc00. The body is skipped when the masked bits equal 599186 (0x92492),
     * which is the sum of every "same" bit: 2+16+128+1024+8192+65536+524288.
     */
    public static final void RenderAnimatedSlot(o.m_2 state, kotlin.jvm.functions.Function0 onRetry, C.x_2 scrollState, Modifier modifier,
            boolean open, kotlin.jvm.functions.Function0 onClose, ComposableLambdaImpl header, Composer composer, int changed) {
        composer.startRestartGroup(1969259374);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(state) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onRetry) ? 32 : 16;
        }
        int dirty2 = ((changed & 0x180) == 0 ? dirty | (composer.changedInstance(scrollState) ? 256 : 128) : dirty) | 0xc00;
        if ((changed & 0x6000) == 0) {
            dirty2 |= composer.changed(open) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty2 |= composer.changedInstance(onClose) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty2 |= composer.changedInstance(header) ? 1048576 : 524288;
        }
        Modifier modifier2;
        if (composer.shouldExecute(dirty2 & 1, (0x92493 & dirty2) != 599186)) {
            modifier2 = Modifier.Companion;
            Modifier boxModifier;
            // Each branch brackets its work between composer.startReplaceGroup with its own key and
            // composer.endReplaceGroup(). Only the open branch attaches the handler modifier.
            if (open) {
                composer.startReplaceGroup(1021907653);
                // The handler is rebuilt when state's bits read 4 or onClose's bits read 131072,
                // meaning either reported a change, or when no handler is stored yet.
                int invalid = ((dirty2 & 0xe) == 4 ? 1 : 0) | ((0x70000 & dirty2) == 131072 ? 1 : 0);
                Object remembered = composer.rememberedValue();
                if (invalid != 0 || remembered == Composer.Empty) {
                    remembered = new H.e_2(16, onClose, state);
                    composer.updateRememberedValue(remembered);
                }
                kotlin.jvm.functions.Function1 pointerHandler = (kotlin.jvm.functions.Function1) remembered;
                boxModifier = androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt.pointerInput((androidx.compose.ui.Modifier) modifier2, o.f_2.a, new C.D_2(pointerHandler, 1));
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1022064513);
                composer.endReplaceGroup();
                boxModifier = modifier2;
            }
            // This node-emission sequence repeats in every renderer here. composer.inserting picks between
            // createNode(factory) and useNode(). The key hash is written only when composer.inserting is set or the
            // stored value differs, and the modifier is set after the policy and local scope.
            androidx.compose.ui.layout.MeasurePolicy measurePolicy = androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.Companion.getTopStart(), true);
            int keyHash = composer.compoundKeyHash;
            CompositionLocalMap localScope = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
            ComposeUiNode.Companion.getClass();
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), measurePolicy);
            Updater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localScope);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.inserting || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                Updater.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            Updater.set(composer, ComposeUiNode.Companion.getSetModifier(), materialized);
            // Shifting right by 18 moves header's bits from 0x180000 to 0x6. An unchanged header
            // becomes 524288 >> 18 = 2, and a changed one becomes 4.
            header.invoke(composer, dirty2 >> 18 & 0xe);
            // scrollState's bits move from 0x180 up to RenderPageSlot's 0xc00 slot (128 << 3 =
            // 1024). State and onRetry keep their positions through & 0x7e, so the callee never
            // has to query them again.
            RenderPageSlot(state, onRetry, null, scrollState, composer, dirty2 << 3 & 0x1c00 | dirty2 & 0x7e);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
            modifier2 = modifier;
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new o.b_2(state, onRetry, scrollState, modifier2, open, onClose, header, changed);
        }
    }

    /**
     * The body is skipped only when both activity and tab report "same" (2 | 16 = 18 under mask
     * 0x13) and composer.getSkipping() also returns true. Drawing happens only when the tab has a page in
     * state PageStatus.Failed and the current tab index is not negative.
     */
    public static final void FailedPageNotice(BrowserActivity activity, BrowserTab tab, Composer composer, int changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "a");
        composer.startRestartGroup(-1254885161);
        if ((((composer.changedInstance(activity) ? 4 : 2) | changed | (composer.changedInstance(tab) ? 32 : 16)) & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            TabManager page = tab.pageTab;
            // With no page, nothing is emitted and the scope receives a MenuActionHandler built with 4. The
            // return skips the registration at the end.
            if (page == null) {
                RecomposeScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.block = new MenuActionHandler(changed, 4, activity, tab);
                    return;
                }
                return;
            }
            // This path also returns early, but it registers its own MenuActionHandler built with 5.
            if (BrowserActionsKt.getCurrentTabIndex(activity) < 0 || page.getCurrentState() != PageStatus.Failed) {
                RecomposeScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.block = new MenuActionHandler(changed, 5, activity, tab);
                }
                return;
            }
            Modifier base = Modifier.Companion;
            Modifier background = BackgroundKt.background(BrowserColors.colorPrimary, SizeKt.FillWholeMaxSize);
            TextStyle baseStyle = FindBarComponents.bodyTextStyle;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(background, "<this>");
            Modifier scrolled = ScrollKt.verticalScroll(SuspendingPointerInputFilterKt.pointerInput(background, kotlin.Unit.INSTANCE, PointerEventHandler.instance), ScrollKt.rememberScrollState(0, composer, 0, 1));
            // The value 22 serves as both the horizontal padding and the gap below the reason
            // text.
            float spacing = 22;
            Modifier padded = PaddingKt.padding(PaddingKt.padding(scrolled,
                    spacing, 0.0F, 2), 0.0F, 72, 24, 5);
            androidx.compose.ui.layout.MeasurePolicy columnPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop(), androidx.compose.ui.Alignment.Companion.getStart(), composer, 0);
            int keyHash = composer.compoundKeyHash;
            CompositionLocalMap localScope = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, padded);
            ComposeUiNode.Companion.getClass();
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), columnPolicy);
            Updater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localScope);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.inserting || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                Updater.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            Updater.set(composer, ComposeUiNode.Companion.getSetModifier(), materialized);
            TextStyle textStyle = FindBarComponents.bodyTextStyle;
            TextKt.Text("This page didn't come", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                    TextStyle.copy(textStyle, 0L, TextUnitKt.getSp(28), null, null, 0L, TextUnitKt.getSp(34), null, 16646141), composer, 6,
                    0, 65534);
            SpacerKt.Spacer(SizeKt.height(base, 12), composer, 0);
            PageState pageState = page.getCurrentPage();
            String reason;
            // A missing page state or a null reason becomes an empty string, so the reason text is
            // still emitted, just blank.
            if (pageState != null) {
                reason = pageState.error;
            } else {
                reason = null;
            }
            TextKt.Text(reason == null ? "" : reason, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                    TextStyle.copy(textStyle, BrowserColors.colorWarning, 0L, null, null, 0L, 0L, null, 16777214), composer, 0, 0, 65534);
            SpacerKt.Spacer(SizeKt.height(base, spacing), composer, 0);
            composer.startReplaceGroup(5004770);
            boolean pageChanged = composer.changedInstance(page);
            Object remembered = composer.rememberedValue();
            // The retry action ConditionalCloser(page, 0) is rebuilt only when page reports a change, so
            // taps always act on the current page.
            if (pageChanged || remembered == Composer.Empty) {
                remembered = new ConditionalCloser(page, 0);
                composer.updateRememberedValue(remembered);
            }
            kotlin.jvm.functions.Function0 onRetry = (kotlin.jvm.functions.Function0) remembered;
            composer.endReplaceGroup();
            FindBarComponents.ChoiceButton("Try again", false, false, onRetry, composer, 6, 6);
            composer.endNode();
        }
        // This is reached after both a skipped pass and a full draw, and registers a MenuActionHandler built
        // with 6.
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new MenuActionHandler(changed, 6, activity, tab);
            return;
        }
    }

    /**
     * The structure matches FailedPageNotice, but this one requires PageStatus.Saved and registers
     * MenuActionHandler built with 7, 8 or 9. It draws a full-width row with a 12-unit gap holding an icon, a
     * message and a framed retry button.
     */
    public static final void SavedCopyNotice(BrowserActivity activity, BrowserTab tab, Composer composer, int changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "a");
        composer.startRestartGroup(-2079134768);
        if ((((composer.changedInstance(activity) ? 4 : 2) | changed | (composer.changedInstance(tab) ? 32 : 16)) & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            TabManager page = tab.pageTab;
            if (page == null) {
                RecomposeScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.block = new MenuActionHandler(changed, 7, activity, tab);
                    return;
                }
                return;
            }
            if (BrowserActionsKt.getCurrentTabIndex(activity) < 0 || page.getCurrentState() != PageStatus.Saved) {
                RecomposeScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.block = new MenuActionHandler(changed, 8, activity, tab);
                }
                return;
            }
            Modifier base = Modifier.Companion;
            Modifier fullWidth = SizeKt.fillMaxWidth(base, 1.0F);
            Modifier bannerModifier = PaddingKt.padding(
                    BackgroundKt.background(BrowserColors.colorSurface, fullWidth), 14, 10);
            androidx.compose.ui.Alignment.Vertical verticalAlignment = androidx.compose.ui.Alignment.Companion.getCenterVertically();
            float gap = 12;
            androidx.compose.ui.layout.MeasurePolicy rowPolicy = androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.spacedBy(gap), verticalAlignment, composer, 54);
            int keyHash = composer.compoundKeyHash;
            CompositionLocalMap localScope = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, bannerModifier);
            ComposeUiNode.Companion.getClass();
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            Updater.set(composer, setMeasurePolicy, rowPolicy);
            Function2 setLocalScope = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            Updater.set(composer, setLocalScope, localScope);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.inserting || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                Updater.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            Updater.set(composer, setModifier, materialized);
            PathIconStyles.drawPaths(IconPaths.shieldIcon, BrowserColors.colorWarning, null, 20, null, composer, 3072, 20);
            String host = page.getCurrentHost();
            PageState pageState = page.getCurrentPage();
            // Stored times are seconds and are multiplied by 1000 for Date, so 1,700,000,000
            // becomes 1,700,000,000,000 ms. A missing page state formats instant zero.
            long signedAt = pageState != null ? pageState.loadStart : 0L;
            long millisPerSecond;
            // Arguments 2 and 3 are DateFormat.MEDIUM for the date and DateFormat.SHORT for the
            // time.
            String signedText = DateFormat.getDateTimeInstance(2, 3)
                    .format(new Date(signedAt * (millisPerSecond = 1000)));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(signedText, "format(...)");
            PageState pageState2 = page.getCurrentPage();
            long savedAt = pageState2 != null ? pageState2.loadEnd : 0L;
            // millisPerSecond was assigned inside the earlier expression, so here it already holds
            // 1000.
            String savedText = DateFormat.getDateTimeInstance(2, 3).format(new Date(millisPerSecond * savedAt));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(savedText, "format(...)");
            String message = host + " can't be reached now. This is the copy it signed on " + signedText
                    + ", kept on this phone on " + savedText + ".";
            TextStyle baseStyle = FindBarComponents.bodyTextStyle;
            TextStyle messageStyle = TextStyle.copy(baseStyle, 0L, TextUnitKt.getSp(13), null, null, 0L, TextUnitKt.getSp(18), null,
                    16646141);
            if (!(1.0F > 0.0)) {
                InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero");
            }
            // Weight 1 with fill lets the message take the row width left over after the icon and
            // the button.
            TextKt.Text(message, new LayoutWeightElement(1.0F, true), 0L, 0L, 0L, null, 0L, 0, false, 0, 0, messageStyle,
                    composer, 0, 0, 65532);
            androidx.compose.foundation.shape.RoundedCornerShape shape = androidx.compose.foundation.shape.RoundedCornerShapeKt.RoundedCornerShape(8);
            Modifier buttonFrame = BorderKt.border(ClipKt.clip(SizeKt.heightIn(base, 40, Float.NaN), shape),
                    1, BrowserColors.colorMuted, shape);
            androidx.compose.ui.semantics.Role role = new androidx.compose.ui.semantics.Role(0);
            composer.startReplaceGroup(5004770);
            boolean pageChanged = composer.changedInstance(page);
            Object remembered = composer.rememberedValue();
            if (pageChanged || remembered == Composer.Empty) {
                // This notice builds ConditionalCloser with 1, while the failed notice builds it with 0.
                remembered = new ConditionalCloser(page, 1);
                composer.updateRememberedValue(remembered);
            }
            kotlin.jvm.functions.Function0 onRetry = (kotlin.jvm.functions.Function0) remembered;
            composer.endReplaceGroup();
            Modifier buttonModifier = PaddingKt.padding(
                    ClickableKt.clickable(buttonFrame, null, role, onRetry, 3), gap, 0.0F, 2);
            androidx.compose.ui.layout.MeasurePolicy boxPolicy = androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.Companion.getCenter(), false);
            int buttonKeyHash = composer.compoundKeyHash;
            CompositionLocalMap buttonScope = composer.getCurrentCompositionLocalMap();
            Modifier buttonMaterialized = ComposedModifierKt.materializeModifier(composer, buttonModifier);
            // The nested box reuses the row's factory and setters. The two p(true) calls after its
            // text close the box and then the row.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(composer, setMeasurePolicy, boxPolicy);
            Updater.set(composer, setLocalScope, buttonScope);
            if (composer.inserting || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), buttonKeyHash)) {
                Updater.setCompositeKeyHash(buttonKeyHash, composer, buttonKeyHash, setKeyHash);
            }
            Updater.set(composer, setModifier, buttonMaterialized);
            TextKt.Text("Try again", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                    TextStyle.copy(baseStyle, 0L, 0L, androidx.compose.ui.text.font.FontWeight.Companion.getMedium(), null, 0L, 0L, null, 16777211), composer, 6, 0, 65534);
            composer.endNode();
            composer.endNode();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new MenuActionHandler(changed, 9, activity, tab);
            return;
        }
    }

    /**
     * The fling distance is the spline formula exp(G_2.b / G_2.c * ln(0.35|v| / (G_2.a * d))) *
     * G_2.a * d, where d scales physicalCoeff.b(). If that distance is within the edge's current
     * distance times totalDistance, the edge absorbs the rounded velocity and the full velocity is
     * returned as consumed; otherwise 0 is returned. Below API 31 the limit is 0. Since exp is
     * positive for finite input, only a zero velocity passes there, because ln(0) is negative
     * infinity and exp of that is 0.
     */
    public static float absorbEdgeVelocity(EdgeEffect edgeEffect, float velocity, float totalDistance,
            Density physicalCoeff) {
        float flingFriction = app.core.G_2.a;
        double d = physicalCoeff.getDensity() * 386.0878F * 160.0F * 0.84F;
        double scaledVelocity = Math.abs(velocity) * 0.35F;
        double d2 = app.core.G_2.a * d;
        double splineDeceleration = Math.log(scaledVelocity / d2);
        float edgeDistance = (float) (Math.exp(app.core.G_2.b / app.core.G_2.c * splineDeceleration) * d2);
        int sdk = Build.VERSION.SDK_INT;
        if (edgeDistance <= (sdk >= 31 ? edgeEffect.getDistance() : 0.0F) * totalDistance) {
            int roundedVelocity = kotlin.math.MathKt.roundToInt(velocity);
            if (sdk >= 31) {
                edgeEffect.onAbsorb(roundedVelocity);
                return velocity;
            }
            // Before API 31 an edge that is still animating is left alone, but the velocity is
            // still reported as consumed.
            if (edgeEffect.isFinished()) {
                edgeEffect.onAbsorb(roundedVelocity);
            }
            return velocity;
        }
        return 0.0F;
    }

    public static void beginTraceSection(String name) {
        // Trace section names are limited to 127 characters.
        Trace.beginSection(name.length() > 127 ? name.substring(0, 127) : name);
    }

    /**
     * Null comes back as null. Any other input gets a new array of the same length, so later
     * writes to either array do not affect the other.
     */
    public static byte[] cloneBytesOrNull(byte[] bArr) {
        if (bArr == null) {
            return null;
        }
        return bArr.clone();
    }

    /**
     * The wrapped Result.Failure is the form rethrowIfFailed recognises and throws again.
     */
    public static final kotlin.Result.Failure wrapFailure(Throwable exception) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
        return new kotlin.Result.Failure(exception);
    }

    /**
     * On API 28 and later, the public WebView class loader is used. Earlier versions call the
     * hidden static WebView.getFactory and take the loader of the returned object, and failures in
     * that lookup become RuntimeException. The class is loaded without being initialised, and the
     * factory result is cast to InvocationHandler, so any other type throws ClassCastException.
     */
    public static InvocationHandler loadSupportLibFactory() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ClassLoader javaLoader;
        if (Build.VERSION.SDK_INT >= 28) {
            javaLoader = WebView.getWebViewClassLoader();
        } else {
            try {
                Method method = WebView.class.getDeclaredMethod("getFactory", new Class[0]);
                method.setAccessible(true);
                Object factory = method.invoke(null, new Object[0]);
                javaLoader = factory.getClass().getClassLoader();
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        Class supportLibReflectionUtil = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, javaLoader);
        Method createWebViewProviderFactory = supportLibReflectionUtil.getDeclaredMethod("createWebViewProviderFactory", new Class[0]);
        Object result = createWebViewProviderFactory.invoke(null, new Object[0]);
        return (InvocationHandler) result;
    }

    public static final p1.f_2 getViewOwner(View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<this>");
        // The result of the SequencesKt chain over p1.g_2.f and p1.g_2.g is cast to p1.f_2, and a null
        // result passes through the cast unchanged.
        return (p1.f_2) kotlin.sequences.SequencesKt.firstOrNull(kotlin.sequences.SequencesKt.mapNotNull(kotlin.sequences.SequencesKt.generateSequence(view, p1.g_2.f), p1.g_2.g));
    }

    /** Runs the PTLS/2 client handshake on the socket and starts the session reader thread. */
    public static kotlin.Pair openPtlsSession(Socket socket, byte[] seed, VectorizedAnimationState request) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] protocolName = PtlsProxyHandler.protocolName;
        // The first 8 bytes of SHA-256(seed) bind both the transcript context and the hello header
        // to this seed.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
        byte[] seedDigest = Arrays.copyOf(digest, 8);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(seedDigest, "copyOf(...)");
        byte[] initialFrames = Session.emptyBytes;
        // Without a request, no frames (Session.emptyBytes) are sent. With one, the :method, :name and
        // :path pairs come first, then request.g. The first byte of the encoding is dropped, and a
        // headers frame and an empty end frame follow.
        if (request != null) {
            byte[] encodedHeaders = PtlsProxyHandler.encodeHeaders((ArrayList) kotlin.collections.CollectionsKt.plus(kotlin.collections.ArraysKt.asList(new kotlin.Pair[]{new kotlin.Pair(":method", (String) request.spec),
                    new kotlin.Pair(":name", (String) request.valueVector), new kotlin.Pair(":path", (String) request.velocityVector)}),
                    (ArrayList) request.endVelocityVector));
            byte[] headersFrame = PtlsProxyHandler.buildFrame(kotlin.collections.ArraysKt.copyOfRange(encodedHeaders, 1, encodedHeaders.length), 1, 1);
            byte[] endFrame = PtlsProxyHandler.buildFrame(new byte[0], 3, 1);
            int headersLength = headersFrame.length;
            // Each frame gets a 2-byte big-endian length prefix, so a 300-byte frame is preceded
            // by 0x01 0x2C. Only the low 16 bits of the length are written, so frames must stay
            // under 65536 bytes.
            byte[] framesWithHeaders = kotlin.collections.ArraysKt.plus(new byte[]{(byte) (headersLength >> 8), (byte) headersLength},
                    headersFrame);
            int endLength = endFrame.length;
            initialFrames = kotlin.collections.ArraysKt.plus(kotlin.collections.ArraysKt.plus(framesWithHeaders, new byte[]{(byte) (endLength >> 8), (byte) endLength}),
                    endFrame);
        }
        Charset charset = kotlin.text.Charsets.UTF_8;
        byte[] versionTag = "PTLS/2".getBytes(charset);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(versionTag, "getBytes(...)");
        byte[] context = kotlin.collections.ArraysKt.plus(versionTag, seedDigest);
        // A fresh key pair from SecureRandom is made on every call, so no two sessions share it.
        X25519PrivateKeyParameters keyPair = new X25519PrivateKeyParameters(new SecureRandom());
        SymmetricState transcript = new SymmetricState();
        // Arrays.copyOf pads with zeros if PtlsProxyHandler.protocolName is shorter than 32 bytes. hashCopy gets its
        // own copy so that changing transcript.hash later cannot alter it.
        byte[] chainKey = Arrays.copyOf(PtlsProxyHandler.protocolName, 32);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(chainKey, "copyOf(...)");
        transcript.hash = chainKey;
        byte[] hashCopy = Arrays.copyOf(chainKey, chainKey.length);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(hashCopy, "copyOf(...)");
        transcript.chainingKey = hashCopy;
        // The order of the u and v calls, context then seed then public key then key material then
        // frames, fixes the transcript state that responseReader later works from.
        transcript.mixHash(context);
        transcript.mixHash(seed);
        // Derive the client public key from the private scalar.
        byte[] encodedPoint = new byte[32];
        int[] y = new int[10];
        int[] z = new int[10];
        keyPair.generatePublicKey().encode(encodedPoint, 0);
        byte[] clientPubkey = new byte[32];
        System.arraycopy(encodedPoint, 0, clientPubkey, 0, 32);
        // The key is cloned once more so the transcript and the handshake body share neither array
        // with encodedPoint. The clone of a non-null array is never null, so the check after it
        // passes.
        byte[] clientPubkey2 = cloneBytesOrNull(clientPubkey);
        kotlin.jvm.internal.Intrinsics.checkNotNull(clientPubkey2);
        transcript.mixHash(clientPubkey2);
        transcript.mixKey(PtlsProxyHandler.deriveKey(keyPair, seed));
        ScrollCipher cipher = transcript.cipher;
        // Frames are encrypted with the transcript's hash only when mixKey left a cipher in
        // transcript.cipher. Otherwise they go out as they are.
        if (cipher != null) {
            initialFrames = cipher.encrypt(transcript.hash, initialFrames);
        }
        // The transcript absorbs the frames exactly as sent, that is, after any encryption.
        transcript.mixHash(initialFrames);
        byte[] handshakeBody = kotlin.collections.ArraysKt.plus(clientPubkey2, initialFrames);
        // The reader captures the same transcript and key pair, so the reply is checked against
        // the state built above.
        kotlin.jvm.functions.Function1 responseReader = new MultiActionLambda(4, transcript, keyPair);
        OutputStream hello = socket.getOutputStream();
        byte[] magic = "PTLS".getBytes(charset);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(magic, "getBytes(...)");
        // The hello is "PTLS", a version byte 2, the 8-byte digest, a 2-byte body length, then the
        // 32-byte key and the frames. With 20 bytes of frames, the body length is 52, written as
        // 0x00 0x34.
        byte[] helloHeader = kotlin.collections.ArraysKt.plus(kotlin.collections.ArraysKt.plus(magic, new byte[]{2}), seedDigest);
        int bodyLength = handshakeBody.length;
        hello.write(kotlin.collections.ArraysKt.plus(kotlin.collections.ArraysKt.plus(helloHeader, new byte[]{(byte) (bodyLength >> 8), (byte) bodyLength}),
                handshakeBody));
        hello.flush();
        DataInputStream stream = new DataInputStream(socket.getInputStream());
        // The reply is read as an unsigned 16-bit length followed by exactly that many bytes.
        // readFully throws EOFException if the stream ends first.
        byte[] result = new byte[stream.readUnsignedShort()];
        stream.readFully(result);
        SessionCiphers sessionKeys = (SessionCiphers) responseReader.invoke(result);
        Session session = new Session(socket, sessionKeys.sendCipher, sessionKeys.recvCipher);
        // A gateway exists only for a request handshake; otherwise the pair holds null.
        GatewayStream gateway = request != null ? session.openStream() : null;
        // The handshake reads ran under whatever timeout the socket already had. From here on,
        // reads can block indefinitely on the reader thread.
        socket.setSoTimeout(0);
        Thread sessionThread = new Thread(new SessionTask(session, 1), "ptls-session");
        // The reader runs as a daemon so it never keeps the process alive on its own.
        sessionThread.setDaemon(true);
        sessionThread.start();
        return new kotlin.Pair(session, gateway);
    }

    /**
     * Null hashes to 0 and an empty array to 1. Bytes are folded from last to first as h * 257 XOR
     * the signed byte, with overflow wrapping. For example, {1} starts at 2 and gives 2 * 257 ^ 1
     * = 515.
     */
    public static int hashBytes(byte[] bArr) {
        if (bArr == null) {
            return 0;
        }
        int i = bArr.length;
        int h = i + 1;
        while (--i >= 0) {
            h = h * 257 ^ bArr[i];
        }
        return h;
    }

    public static boolean isTraceTagEnabled() {
        if (Build.VERSION.SDK_INT >= 29) {
            return Trace.isEnabled();
        }
        try {
            // traceTagApp is set before the method lookup. If getMethod fails, the flag stays null
            // and both lookups are retried on the next call.
            if (isTagEnabledMethod == null) {
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                Class[] paramClasses = {long.class};
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", paramClasses);
            }
            return (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
        } catch (Exception e) {
            // An exception thrown by isTagEnabled itself is passed on, rethrown as is if it is a
            // RuntimeException and wrapped otherwise. Reflection failures are only logged and
            // reported as false.
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw ((RuntimeException) cause);
                }
                throw new RuntimeException(cause);
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
            return false;
        }
    }

    public static final BrowserTab createPageState(BrowserActivity activity, long tabId, Long groupId, BrowserActivity bridge, String version) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(version, "version");
        // The holders break a construction cycle. The page and its BrowserStateHolder need a reference to the
        // tab before the tab exists, so tabRef is filled only after the BrowserTab is built, while
        // textRef starts as an empty string.
        kotlin.jvm.internal.Ref.ObjectRef tabRef = new kotlin.jvm.internal.Ref.ObjectRef();
        kotlin.jvm.internal.Ref.ObjectRef textRef = new kotlin.jvm.internal.Ref.ObjectRef();
        textRef.element = "";
        TabManager page = new TabManager(activity, version, new BrowserStateHolder(textRef, bridge, tabRef));
        BrowserTab tab = new BrowserTab(tabId, null, groupId, page);
        tabRef.element = tab;
        return tab;
    }

    /**
     * Reads in 4096-byte chunks until read returns a negative value and returns everything
     * collected. The stream is not closed here.
     */
    public static byte[] readStreamFully(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (true) {
            int read = inputStream.read(buf, 0, 4096);
            int n = read;
            if (read < 0) {
                return out.toByteArray();
            }
            out.write(buf, 0, n);
        }
    }

    /**
     * offset is used as the number of bytes wanted, always filled from index 0. A result below
     * offset means end of stream. For example, offset 10 with reads of 6 and then 4 returns 10,
     * and offset 0 returns 0 without reading.
     */
    public static int readUpTo(InputStream inputStream, byte[] bArr, int offset) throws IOException {
        int read = 0;
        int total = 0;
        while (true) {
            int length = offset - total;
            if (total < offset && (read = inputStream.read(bArr, total, length)) >= 0) {
                total += read;
            } else {
                return total;
            }
        }
    }

    /**
     * Any value other than a Result.Failure returns normally. A Result.Failure has its exception thrown, and checked
     * exceptions escape undeclared through sneakyThrow.
     */
    public static final void rethrowIfFailed(Object obj) {
        if (obj instanceof kotlin.Result.Failure) {
            throw sneakyThrow(((kotlin.Result.Failure) obj).exception);
        }
    }

    /** Throws the given throwable without declaring it as checked. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged. The
        // outer throw at the call site only satisfies the compiler, since this method never
        // returns.
        throw (T) thrown;
    }
}
