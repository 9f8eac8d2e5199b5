/*
 * Builds the browser's top-bar UI as composable functions: the address field with its security
 * badge, the find-in-page bar, a permission prompt card, a themed root and a blank page host. Two
 * plain helpers sit beside them: one dismisses the address field and one shapes a tab's URL for
 * editing. Every composable follows the same protocol. It opens a restart group and skips its body
 * when the composer reports all inputs unchanged. Otherwise it emits layout nodes and keeps state
 * and callback objects in remembered slots inside replace groups, then closes the group and
 * registers a restart block. All text copies bodyTextStyle, colors come from BrowserColors, and
 * shared state lives in remembered MutableState objects and in BrowserTab and BrowserActivity
 * fields that the callback objects read and write.
 */
package app.browser;


import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.BorderKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.tokens.ColorDarkTokens;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.Updater;
import androidx.compose.foundation.text.KeyboardOptions;

import androidx.compose.runtime.MutableState;

import android.view.View;

import androidx.compose.foundation.layout.LayoutWeightElement;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.internal.InlineClassHelperKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.unit.TextUnitKt;
import app.collections.ActionFunction;
import androidx.compose.foundation.ClickableElement;
import app.core.UrlHelper;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import app.proxy.PatUrls;
import app.proxy.ZoneRegistry;
import app.relay.TabManager;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.layout.SpacerKt;

import com.norrotia.browser.BrowserActivity;

import kotlin.coroutines.CoroutineContext;


import kotlin.NoWhenBranchMatchedException;

import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.SolidColor;

import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;


import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;

import androidx.compose.ui.layout.MeasurePolicy;


import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;


import androidx.compose.runtime.Composer;
import androidx.compose.runtime.LaunchedEffectImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScope;
import androidx.compose.runtime.ProvidableCompositionLocal;

import androidx.compose.ui.text.TextStyle;

import textutil.IndexedRestart;
import kotlin.text.StringsKt;


import ui.shape.CornerShapes;
import androidx.compose.foundation.shape.RoundedCornerShape;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Alignment;

import unit.IndexedCallback;

import views.FocusRunnable;

/**
 * Declared abstract and holding only static members, so its functions are always reached through
 * the class name rather than an instance.
 */
public abstract class FindBarComponents {
    /**
     * Base style every text in this class copies: 15 sp size, 22 sp line height, the onSurface
     * color and the PathIconStyles font family. Callers change only color, size, weight or line
     * height through TextStyle.copy, so editing this field restyles the address bar, find bar,
     * badges and prompt together.
     */
    public static final TextStyle bodyTextStyle;

    static {
        FontFamily fontFamily = PathIconStyles.bodyFontFamily;
        long fontSize = TextUnitKt.getSp(15);
        long lineHeight = TextUnitKt.getSp(22);
        long color = BrowserColors.onSurface;
        bodyTextStyle = new TextStyle(color, fontSize, null, fontFamily, 0L, 0, lineHeight, 16646108);
    }

    /**
     * Provides a ColorScheme assembled from the browser palette and renders
     * ThemedContent(activity, 1) inside it, so every composable below that reads theme colors sees
     * this scheme. The only input is the activity, so the body is reused whenever the same
     * activity instance is passed again.
     */
    public static final void FindBarContent(BrowserActivity activity, Composer composer, int changed) {
        composer.startRestartGroup(1638109175);
        // The activity slot contributes 4 when the composer sees a new instance and 2 when it sees
        // the same one. Masked with 3, the value equals 2 only for an unchanged activity with bit
        // 0 of changed clear. Example: same activity and changed 0 gives (2|0)&3 = 2, so the body
        // is skipped. A new activity gives 4&3 = 0, so it is recomposed.
        if ((((composer.changedInstance(activity) ? 4 : 2) | changed) & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Only the primary, background, surface and onSurface roles come from BrowserColors.
            // Every other role is filled from the ColorDarkTokens constants read below.
            long background = BrowserColors.background;
            long surface = BrowserColors.surface;
            long accent = BrowserColors.accent;
            long onSurface = BrowserColors.onSurface;
            ProvidableCompositionLocal themeLocal = MaterialThemeKt.getLocalColorScheme();
            long onPrimary = ColorDarkTokens.onPrimary;
            long primaryContainer = ColorDarkTokens.primaryContainer;
            long onPrimaryContainer = ColorDarkTokens.onPrimaryContainer;
            long inversePrimary = ColorDarkTokens.inversePrimary;
            long secondary = ColorDarkTokens.secondary;
            long onSecondary = ColorDarkTokens.onSecondary;
            long secondaryContainer = ColorDarkTokens.secondaryContainer;
            long onSecondaryContainer = ColorDarkTokens.onSecondaryContainer;
            long tertiary = ColorDarkTokens.tertiary;
            long onTertiary = ColorDarkTokens.onTertiary;
            long tertiaryContainer = ColorDarkTokens.tertiaryContainer;
            long onTertiaryContainer = ColorDarkTokens.onTertiaryContainer;
            long onBackground = ColorDarkTokens.onBackground;
            long surfaceVariant = ColorDarkTokens.surfaceVariant;
            long onSurfaceVariant = ColorDarkTokens.onSurfaceVariant;
            long inverseSurface = ColorDarkTokens.inverseSurface;
            long inverseOnSurface = ColorDarkTokens.inverseOnSurface;
            long error = ColorDarkTokens.error;
            long onError = ColorDarkTokens.onError;
            long errorContainer = ColorDarkTokens.errorContainer;
            long onErrorContainer = ColorDarkTokens.onErrorContainer;
            long outline = ColorDarkTokens.outline;
            long outlineVariant = ColorDarkTokens.outlineVariant;
            long scrim = ColorDarkTokens.scrim;
            long surfaceBright = ColorDarkTokens.surfaceBright;
            long surfaceContainerHigh = ColorDarkTokens.surfaceContainerHigh;
            long surfaceContainerHighest = ColorDarkTokens.surfaceContainerHighest;
            long surfaceContainerLow = ColorDarkTokens.surfaceContainerLow;
            long surfaceContainerLowest = ColorDarkTokens.surfaceContainerLowest;
            long surfaceDim = ColorDarkTokens.surfaceDim;
            long surfaceContainer = ColorDarkTokens.surfaceContainer;
            // The ColorScheme constructor is purely positional. accent fills both the first and
            // the twentieth slot, and reordering any argument silently swaps theme roles. The
            // content is wrapped through rememberComposableLambda together with the composer
            // before being handed to MaterialThemeKt.MaterialTheme.
            MaterialThemeKt.MaterialTheme(new ColorScheme(accent, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary,
                    secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary,
                    tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onSurface,
                    surfaceVariant, onSurfaceVariant, accent, inverseSurface, inverseOnSurface, error, onError,
                    errorContainer, onErrorContainer, outline, outlineVariant, scrim, surfaceBright, surfaceContainer,
                    surfaceContainerHigh, surfaceContainerHighest, surfaceContainerLow, surfaceContainerLowest,
                    surfaceDim), null, null,
                    ComposableLambdaKt.rememberComposableLambda(370356643, true, new BrowserPanelContent(activity, 1), composer, 54), composer, 3072);
        }
        // endRestartGroup may return null, and then no restart is registered. Otherwise the stored
        // ActivityRestart keeps the activity, the original changed flags and an index so this
        // function can be called again on its own. Other functions in this class use the same type
        // with indexes 1, 2 and 3.
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SectionContent(activity, changed, 0);
        }
    }

    /**
     * Draws a rounded, bordered, clickable label in one of three looks chosen by the flags, with
     * destructive taking precedence over secondary. Example: "Allow" with neither flag gets an
     * accent fill, accent border and background-colored text. "Don't allow" with secondary set
     * gets a transparent fill, subtleBorder outline and onSurface text.
     */
    public static final void ChoiceButton(String label, boolean secondary, boolean destructive, Function0 onClick,
            Composer composer, int changed, int defaults) {
        // Both checks throw before startRestartGroup, so a null argument never leaves an opened
        // group unbalanced in the composer.
        Intrinsics.checkNotNull(label, "label");
        Intrinsics.checkNotNull(onClick, "onClick");
        composer.startRestartGroup(-283537713);
        int dirty;
        // When the caller's changed bits for the label slot (mask 6) are already set, they are
        // trusted as is. Otherwise the composer compares the label and contributes 4 for changed
        // or 2 for same.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(label) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Bit 2 of defaults means the caller omitted secondary. Its slot is then marked 0x30 so it
        // never forces recomposition, and the value is forced to false further down. Bit 4 does
        // the same for destructive with 0x180. Example: defaults 6 sets both, so both flags end up
        // false whatever was passed.
        int secondaryDefault = defaults & 2;
        if (secondaryDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.changed(secondary) ? 32 : 16;
        }
        int destructiveDefault = defaults & 4;
        if (destructiveDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changed(destructive) ? 256 : 128;
        }
        // onClick is compared by instance, so a new lambda object each time would defeat skipping.
        // Callers here pass remembered callback objects for that reason.
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(onClick) ? 2048 : 1024;
        }
        // The mask keeps bit 0 and the low bit of each of the four slots. 1170 is 2+16+128+1024,
        // the unchanged value of every slot, so the body is skipped only when label, both flags
        // and onClick all report unchanged. Defaulted flags count as unchanged because 0x30 and
        // 0x180 include 16 and 128.
        if ((dirty & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Defaults are applied only on the composing path and after the dirty calculation, so
            // comparisons above saw the values the caller actually passed.
            if (secondaryDefault != 0) {
                secondary = false;
            }
            if (destructiveDefault != 0) {
                destructive = false;
            }
            // The same 8-corner shape is used for the clip and for the border, so the 1-unit
            // outline follows the clipped outline exactly.
            RoundedCornerShape shape = CornerShapes.getShape(8);
            Modifier clipped = ClipKt.clip(SizeKt.height(Modifier.Companion, 44),
                    shape);
            // The fill is accent only for the primary look and transparent otherwise. The border
            // is danger for destructive, subtleBorder for secondary and accent for primary.
            // onClick and Role(0) are attached on top of the bordered and filled modifier.
            Modifier buttonModifier = PaddingKt.padding(ClickableKt.clickable(
                    BorderKt.border(BackgroundKt.background(!secondary
                            && !destructive ? BrowserColors.accent : ColorKt.TRANSPARENT, clipped), 1,
                            destructive ? BrowserColors.danger : secondary ? BrowserColors.subtleBorder
                                    : BrowserColors.accent, shape),
                    null, new Role(0), onClick, 3), 18, 0.0F, 2);
            // Standard node emission, repeated throughout this class. On first composition the
            // composer is inserting and creates a node. Later passes reuse the existing one. The
            // measure policy and local map are written each time. The key hash is written only
            // when inserting or when the remembered value differs, which avoids redundant writes.
            // The materialized modifier is set last.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int keyHash = composer.compoundKeyHash;
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, buttonModifier);
            ComposeUiNode.Companion.getClass();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), boxPolicy);
            Updater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                Updater.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            Updater.set(composer, ComposeUiNode.Companion.getSetModifier(), materialized);
            // Text color mirrors the fill choice: danger for destructive, onSurface for secondary,
            // and the background color for primary so it stays readable on the accent fill.
            long textColor = destructive ? BrowserColors.danger
                    : secondary ? BrowserColors.onSurface : BrowserColors.background;
            FontWeight weight = FontWeight.Companion.getMedium();
            // dirty & 0xe forwards only the label slot's bits, so the text can skip when the label
            // is unchanged even if other arguments changed.
            TextKt.Text(label, null, 0L, 0L, 0L, null, 0L, 2, false, 1, 0,
                    TextStyle.copy(bodyTextStyle, textColor, 0L, weight, null, 0L, 0L, null, 16777210), composer,
                    dirty & 0xe, 3120, 55294);
            // Closes the box node opened by startReusableNode. Every such start must be paired
            // with endNode() or the node tree goes out of step.
            composer.endNode();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block receives the current secondary and destructive values together
            // with the caller's original changed and defaults masks. Defaults are therefore
            // re-applied identically on a restart.
            scope.block = new ButtonContent(label, secondary, destructive, onClick, changed, defaults);
        }
    }

    /**
     * Renders a find-in-page row: a weighted text field with a placeholder, a match counter,
     * previous, next and close buttons, and an effect that requests focus for the field. The query
     * text lives in a remembered MutableState shared by the field handlers and the navigation
     * callbacks. Match numbers come from the tab's currentMatch and matchCount state.
     */
    public static final void FindInPageBar(BrowserActivity activity, BrowserTab tab, Composer composer, int changed) {
        composer.startRestartGroup(1696200232);
        // Skips only when both the activity slot (4/2) and the tab slot (32/16) report unchanged.
        // 18 is 2+16, checked under mask 0x13.
        if (((changed | (composer.changedInstance(activity) ? 4 : 2) | (composer.changedInstance(tab) ? 32 : 16))
                & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The query state is created once per call site with an empty string and survives
            // recomposition. It is reset only when this call leaves the composition.
            composer.startReplaceGroup(1849434622);
            Object rememberedQuery = composer.rememberedValue();
            Object empty = Composer.Empty;
            String noMatches = "";
            if (rememberedQuery == empty) {
                rememberedQuery = SnapshotStateKt.mutableStateOf("");
                composer.updateRememberedValue(rememberedQuery);
            }
            MutableState query = (MutableState) rememberedQuery;
            composer.endReplaceGroup();
            composer.startReplaceGroup(1849434622);
            // The requester is remembered once so the same instance is attached to the text field
            // and handed to the focus effect at the end. Separate instances would make the request
            // target nothing.
            Object rememberedRequester = composer.rememberedValue();
            if (rememberedRequester == empty) {
                rememberedRequester = new FocusRequester();
                composer.updateRememberedValue(rememberedRequester);
            }
            FocusRequester focusRequester = (FocusRequester) rememberedRequester;
            composer.endReplaceGroup();
            Modifier emptyModifier = Modifier.Companion;
            Modifier rowSize = SizeKt.height(
                    SizeKt.fillMaxWidth(emptyModifier, 1.0F), 56);
            float spacing = 8;
            Modifier rowModifier = PaddingKt.padding(rowSize, spacing, 0.0F, 2);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            // A start-arranged row centered vertically. Every child that follows up to the
            // matching endNode() near the end of this method belongs to it.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
            int rowKeyHash = composer.compoundKeyHash;
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            ComposeUiNode.Companion.getClass();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            Updater.set(composer, setMeasurePolicy, rowPolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            Updater.set(composer, setLocalMap, rowLocals);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                Updater.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            Updater.set(composer, setModifier, rowMaterialized);
            if (!(1.0F > 0.0)) {
                InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero");
            }
            // The field box gets a layout weight of 1 in the row, so it takes whatever width the
            // counter and the three icon buttons leave over. It is clipped with an 8-corner shape
            // and later outlined in accent.
            Modifier fieldClip = ClipKt.clip(
                    SizeKt.height(new LayoutWeightElement(1.0F, true), 44),
                    CornerShapes.getShape(spacing));
            Modifier fieldBackground = BackgroundKt.background(BrowserColors.surface, fieldClip);
            long accent = BrowserColors.accent;
            Modifier fieldModifier = PaddingKt.padding(
                    BorderKt.border(fieldBackground, 1, accent, CornerShapes.getShape(spacing)), 12, 0.0F, 2);
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenterStart(), false);
            int boxKeyHash = composer.compoundKeyHash;
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, fieldModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, setMeasurePolicy, boxPolicy);
            Updater.set(composer, setLocalMap, boxLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), boxKeyHash)) {
                Updater.setCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash);
            }
            Updater.set(composer, setModifier, boxMaterialized);
            // Reading the state here makes this composition depend on the query, so every
            // keystroke recomposes the bar and refreshes both the field and the counter.
            String value = (String) query.getValue();
            SolidColor cursorBrush = new SolidColor(accent);
            KeyboardOptions config = new KeyboardOptions(3, 119);
            composer.startReplaceGroup(-1633490746);
            // Both query handlers capture the tab, so they are rebuilt whenever a different tab
            // instance is passed. The query state itself is stable because it is remembered.
            boolean searchChanged = composer.changedInstance(tab);
            Object rememberedSearch = composer.rememberedValue();
            if (searchChanged || rememberedSearch == empty) {
                // Variant 0 of FindQueryHandler goes into the second slot of KeyboardActions,
                // and variant 1 below becomes the field's value-change callback. Both work on the
                // same tab and query state.
                rememberedSearch = new SearchActions(tab, query, 0);
                composer.updateRememberedValue(rememberedSearch);
            }
            Function1 onSearch = (Function1) rememberedSearch;
            composer.endReplaceGroup();
            KeyboardActions callbacks = new KeyboardActions(null, onSearch, 47);
            Modifier textModifier = androidx.compose.ui.focus.FocusRequesterModifierKt.focusRequester(
                    SizeKt.fillMaxWidth(emptyModifier, 1.0F), focusRequester);
            composer.startReplaceGroup(-1633490746);
            boolean queryChanged = composer.changedInstance(tab);
            Object rememberedQueryChange = composer.rememberedValue();
            if (queryChanged || rememberedQueryChange == empty) {
                rememberedQueryChange = new SearchActions(tab, query, 1);
                composer.updateRememberedValue(rememberedQueryChange);
            }
            Function1 onQueryChange = (Function1) rememberedQueryChange;
            composer.endReplaceGroup();
            TextStyle style = FindBarComponents.bodyTextStyle;
            // The field shows the current query and reports edits through onQueryChange. Its
            // modifier carries the focus requester, so the focus effect can target it.
            BasicTextFieldKt.BasicTextField(value, onQueryChange, textModifier, false, style, config, callbacks, true, 0, 0,
                    null, null, cursorBrush, null, composer, 102432768);
            composer.startReplaceGroup(-856506548);
            // The placeholder is drawn in the same centerStart box as the field and appears only
            // while the query is empty. Its replace group keeps slot positions stable whether or
            // not it is shown.
            if (((String) query.getValue()).length() == 0) {
                TextKt.Text("Find in page", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                        TextStyle.copy(style, BrowserColors.placeholder, 0L, null, null, 0L, 0L, null, 16777214),
                        composer, 6, 0, 65534);
            }
            composer.endReplaceGroup();
            // Closes the field box. The counter and buttons that follow are children of the row.
            composer.endNode();
            // Shows "current/total" once a query has been typed.
            String matches = ((String) query.getValue()).length() != 0
                    ? tab.findActiveOrdinal.getIntValue() + "/" + tab.findMatchCount.getIntValue() : noMatches;
            // Same base style in the muted color at 13 sp, so the counter reads as secondary to
            // the query.
            TextStyle countStyle = TextStyle.copy(style, BrowserColors.muted, TextUnitKt.getSp(13), null, null, 0L, 0L,
                    null, 16777212);
            TextKt.Text(matches, PaddingKt.padding(emptyModifier, spacing, 0.0F, 2), 0L, 0L,
                    0L, null, 0L, 0, false, 0, 0, countStyle, composer, 48, 0, 65532);
            List previousIcon = IconPaths.previousIcon;
            long iconColor = BrowserColors.onSurface;
            composer.startReplaceGroup(-1633490746);
            // Each navigation callback is rebuilt when the tab changes. FindNavigation variant 0
            // is passed as Previous and variant 1 as Next, and both receive the same tab and
            // query.
            boolean previousChanged = composer.changedInstance(tab);
            Object rememberedPrevious = composer.rememberedValue();
            if (previousChanged || rememberedPrevious == empty) {
                rememberedPrevious = new FindNavigateAction(tab, query, 0);
                composer.updateRememberedValue(rememberedPrevious);
            }
            Function0 onPrevious = (Function0) rememberedPrevious;
            composer.endReplaceGroup();
            // defaults 24 sets bits 8 and 16 of IconButton's defaults. The 0 size and false
            // enabled passed here are therefore replaced with 44 and true.
            IconButton(previousIcon, "Previous", iconColor, 0, false, onPrevious, composer, 48, 24);
            List nextIcon = IconPaths.nextIcon;
            composer.startReplaceGroup(-1633490746);
            boolean nextChanged = composer.changedInstance(tab);
            Object rememberedNext = composer.rememberedValue();
            if (nextChanged || rememberedNext == empty) {
                rememberedNext = new FindNavigateAction(tab, query, 1);
                composer.updateRememberedValue(rememberedNext);
            }
            Function0 onNext = (Function0) rememberedNext;
            composer.endReplaceGroup();
            IconButton(nextIcon, "Next", iconColor, 0, false, onNext, composer, 48, 24);
            List closeIcon = IconPaths.closeIcon;
            composer.startReplaceGroup(-1633490746);
            // The non-short-circuit | makes both comparisons always run. Each call reads and
            // records its stored value, so skipping one would misalign the stored values on later
            // passes.
            boolean closeChanged = composer.changedInstance(activity) | composer.changedInstance(tab);
            Object rememberedClose = composer.rememberedValue();
            if (closeChanged || rememberedClose == empty) {
                rememberedClose = new FindCloseAction(activity, tab, 0);
                composer.updateRememberedValue(rememberedClose);
            }
            Function0 onClose = (Function0) rememberedClose;
            composer.endReplaceGroup();
            IconButton(closeIcon, "Close find", iconColor, 0, false, onClose, composer, 48, 24);
            // Closes the row. The effect below is not part of any layout node.
            composer.endNode();
            // The effect key is the constant UnitValue, so it never changes across recompositions
            // of this bar. RequestFocusEffect is remembered once with the requester.
            Unit effectKey = Unit.INSTANCE;
            composer.startReplaceGroup(5004770);
            Object rememberedEffect = composer.rememberedValue();
            if (rememberedEffect == empty) {
                rememberedEffect = new RequestFocusEffect(focusRequester, null);
                composer.updateRememberedValue(rememberedEffect);
            }
            Function2 focusEffect = (Function2) rememberedEffect;
            composer.endReplaceGroup();
            EffectsKt.LaunchedEffect(effectKey, focusEffect, composer, 0);
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // FindBarRestart takes changed first, then an index, then the activity and tab, unlike
            // ActivityRestart's ordering.
            scope.block = new MenuActionHandler(changed, 0, activity, tab);
        }
    }

    /**
     * Draws icon paths inside an 8-corner clipped square that carries a ClickableElement with the
     * enabled flag, description, Role(0) and onClick. When disabled, the icon is tinted with a
     * half-transparent placeholder color instead of the given color.
     */
    public static final void IconButton(List paths, String contentDescription, long color, int size,
            boolean enabled, Function0 onClick, Composer composer, int changed, int defaults) {
        Intrinsics.checkNotNull(paths, "paths");
        Intrinsics.checkNotNull(onClick, "onClick");
        composer.startRestartGroup(207948634);
        // The paths slot contributes 4 or 2 and the color slot 256 or 128 unconditionally,
        // whatever the caller's changed bits say.
        int dirty = (composer.changedInstance(paths) ? 4 : 2) | changed | (composer.changed(color) ? 256 : 128);
        // defaults bit 8 means size was omitted and becomes 44. Bit 16 means enabled was omitted
        // and becomes true. Example: the Clear button passes defaults 16, so its 36 size is kept
        // while enabled is forced to true.
        int sizeDefault = defaults & 8;
        if (sizeDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(size) ? 2048 : 1024;
        }
        int enabledDefault = defaults & 0x10;
        int dirtyAll;
        if (enabledDefault != 0) {
            dirtyAll = dirty | 0x6000;
        } else {
            dirtyAll = dirty | (composer.changed(enabled) ? 16384 : 8192);
        }
        if ((0x30000 & changed) == 0) {
            dirtyAll |= composer.changedInstance(onClick) ? 131072 : 65536;
        }
        // 74898 is 2+16+128+1024+8192+65536, the unchanged value of all six slots. The body is
        // skipped only when every one of them reports unchanged and the composer allows skipping.
        if ((0x12493 & dirtyAll) == 74898 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (sizeDefault != 0) {
                size = 44;
            }
            if (enabledDefault != 0) {
                enabled = true;
            }
            // The clip shape is fixed at 8 corners whatever size is chosen. Small sizes such as 36
            // therefore look rounder than the default 44.
            Modifier clipped = ClipKt.clip(SizeKt.size(Modifier.Companion, size),
                    CornerShapes.getShape(8));
            Role role = new Role(0);
            // The click target covers the whole clipped square. ClickableElement receives enabled,
            // so a disabled button keeps its place in the layout.
            Modifier buttonModifier = clipped.then(
                    new ClickableElement(enabled, contentDescription, role, onClick));
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int keyHash = composer.compoundKeyHash;
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, buttonModifier);
            ComposeUiNode.Companion.getClass();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), boxPolicy);
            Updater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                Updater.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            Updater.set(composer, ComposeUiNode.Companion.getSetModifier(), materialized);
            // Disabled icons are drawn in a half-transparent placeholder color.
            PathIconStyles.drawPaths(paths, enabled ? color : ColorKt.withAlpha(BrowserColors.placeholder, 0.5F),
                    null, 0.0F, contentDescription, composer, dirtyAll & 0xe | 0x6000, 12);
            composer.endNode();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart captures size and enabled after defaults were applied, along with the
            // original defaults mask, so a restart resolves to the same values.
            scope.block = new ListItemContent(paths, contentDescription, color, size, enabled, onClick, changed,
                    defaults);
        }
    }

    /**
     * Hosts the current tab's page through a remembered factory and an update callback bound to
     * that tab. The factory is created once, while the update callback follows the tab.
     */
    public static final void InternalBlankPage(BrowserActivity activity, Composer composer, int changed) {
        composer.startRestartGroup(1987955175);
        if ((((composer.changedInstance(activity) ? 4 : 2) | changed) & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            BrowserTab tab = activity.getCurrentTab();
            composer.startReplaceGroup(1849434622);
            Object rememberedFactory = composer.rememberedValue();
            Object empty = Composer.Empty;
            if (rememberedFactory == empty) {
                // Remembered without keys, so the same IndexedCallback(2) instance is handed over
                // on every recomposition.
                rememberedFactory = new IndexedCallback(2);
                composer.updateRememberedValue(rememberedFactory);
            }
            Function1 factory = (Function1) rememberedFactory;
            composer.endReplaceGroup();
            composer.startReplaceGroup(5004770);
            // The update callback captures the tab, so it is rebuilt when getCurrentTab returns a
            // different instance. Otherwise the remembered one is reused.
            boolean tabChanged = composer.changedInstance(tab);
            Object rememberedUpdate = composer.rememberedValue();
            if (tabChanged || rememberedUpdate == empty) {
                rememberedUpdate = new ActionFunction(2, tab);
                composer.updateRememberedValue(rememberedUpdate);
            }
            Function1 update = (Function1) rememberedUpdate;
            composer.endReplaceGroup();
            androidx.compose.ui.viewinterop.AndroidView_androidKt.AndroidView(factory, SizeKt.FillWholeMaxSize, update, composer,
                    54, 0);
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SectionContent(activity, changed, 3);
        }
    }

    /**
     * Shows a full-screen scrim that swallows touches and a bottom-anchored card with the message
     * "origin wants to use permission". The card has a "Don't allow" button and an "Allow" button
     * whose PermissionDecision variants 0 and 1 act on the request.
     */
    public static final void PermissionsContent(PendingRequest request, Composer composer, int changed) {
        composer.startRestartGroup(286655425);
        // The request is compared with composer.changed, that is by equality rather than by
        // instance, unlike the activity and tab parameters elsewhere in this class.
        int dirty = changed | (composer.changed(request) ? 4 : 2);
        if ((dirty & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier emptyModifier = Modifier.Companion;
            Modifier scrim = BackgroundKt.background(ColorKt.Color(3003713808L),
                    SizeKt.FillWholeMaxSize);
            Intrinsics.checkNotNull(scrim, "<this>");
            // The scrim swallows all pointer input so the page below can't be touched.
            Modifier blocking = SuspendingPointerInputFilterKt.pointerInput(scrim, Unit.INSTANCE, PointerEventHandler.instance);
            // bottomCenter alignment places the single card child at the bottom of the scrim box.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getBottomCenter(), false);
            int boxKeyHash = composer.compoundKeyHash;
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, blocking);
            ComposeUiNode.Companion.getClass();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            Updater.set(composer, setMeasurePolicy, boxPolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            Updater.set(composer, setLocalMap, boxLocals);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), boxKeyHash)) {
                Updater.setCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            Updater.set(composer, setModifier, boxMaterialized);
            Modifier cardWidth = SizeKt.fillMaxWidth(emptyModifier, 1.0F);
            float padding = 16;
            Modifier cardClip = ClipKt.clip(PaddingKt.padding(cardWidth, padding),
                    CornerShapes.getShape(padding));
            // The card spans the width with a surface fill, a 1-unit border in the border color
            // and 16-corner rounding. The padding value 16 is reused for the corner radius and for
            // the spacer below the message.
            Modifier cardModifier = PaddingKt.padding(BorderKt.border(
                    BackgroundKt.background(BrowserColors.surface, cardClip), 1, BrowserColors.border,
                    CornerShapes.getShape(padding)), 20);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int columnKeyHash = composer.compoundKeyHash;
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, cardModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, setMeasurePolicy, columnPolicy);
            Updater.set(composer, setLocalMap, columnLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                Updater.setCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash);
            }
            Updater.set(composer, setModifier, columnMaterialized);
            // Plain concatenation of the two fields. Example: origin "a.test" and permission
            // "camera" produce "a.test wants to use camera". Java prints "null" for a null field.
            String message = request.title + " wants to use " + request.message;
            long fontSize = TextUnitKt.getSp(18);
            long lineHeight = TextUnitKt.getSp(24);
            TextKt.Text(message, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                    TextStyle.copy(FindBarComponents.bodyTextStyle, 0L, fontSize, null, null, 0L, lineHeight, null,
                            16646141), composer, 0, 0, 65534);
            SpacerKt.Spacer(SizeKt.height(emptyModifier, padding), composer, 0);
            // The buttons are spaced 12 apart and top-aligned.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.spacedBy(12), Alignment.Companion.getTop(), composer, 6);
            int rowKeyHash = composer.compoundKeyHash;
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, emptyModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, setMeasurePolicy, rowPolicy);
            Updater.set(composer, setLocalMap, rowLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                Updater.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            Updater.set(composer, setModifier, rowMaterialized);
            composer.startReplaceGroup(5004770);
            int requestDirty = dirty & 0xe;
            // The request slot equals 4 when the composer saw a changed request or the caller
            // flagged it. Both decision callbacks are then rebuilt, so neither can act on an
            // earlier request.
            boolean denyChanged = requestDirty == 4;
            Object rememberedDeny = composer.rememberedValue();
            Object empty = Composer.Empty;
            if (denyChanged || rememberedDeny == empty) {
                rememberedDeny = new FlagSetter(request, 0);
                composer.updateRememberedValue(rememberedDeny);
            }
            Function0 onDeny = (Function0) rememberedDeny;
            composer.endReplaceGroup();
            // secondary is passed as true and defaults 4 marks destructive as omitted, giving the
            // transparent, subtle-bordered look.
            ChoiceButton("Don't allow", true, false, onDeny, composer, 54, 4);
            composer.startReplaceGroup(5004770);
            boolean allowChanged = requestDirty == 4;
            Object rememberedAllow = composer.rememberedValue();
            if (allowChanged || rememberedAllow == empty) {
                rememberedAllow = new FlagSetter(request, 1);
                composer.updateRememberedValue(rememberedAllow);
            }
            Function0 onAllow = (Function0) rememberedAllow;
            composer.endReplaceGroup();
            // defaults 6 marks both flags as omitted, so they resolve to false and this is the
            // accent-filled primary button.
            ChoiceButton("Allow", false, false, onAllow, composer, 6, 6);
            // Three node closes in reverse order of opening: the button row, the card column, then
            // the scrim box. Each matches one startReusableNode above.
            composer.endNode();
            composer.endNode();
            composer.endNode();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // IndexedRestart is created with index 2 and the request.
            scope.block = new IndexedRestart(changed, 2, request);
        }
    }

    /**
     * Chooses a leading badge from the ordinal of the tab's shieldState. Each badge sits in its
     * own replace group with a distinct key, so switching level replaces the slots instead of
     * reusing mismatched ones.
     */
    public static final void SecurityShield(BrowserTab tab, Composer composer, int changed) {
        composer.startRestartGroup(-695036284);
        if (((changed | (composer.changedInstance(tab) ? 4 : 2)) & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Ordinals 0 to 5 each have a branch. Any other ordinal opens and closes an empty
            // group and then throws NoBranchMatchedException, so adding a SecurityLevel constant
            // needs a branch here.
            int ordinal = ((SiteSecurity) tab.shieldState.getValue()).ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    Alignment topStart = Alignment.Companion.getTopStart();
                    Modifier emptyModifier = Modifier.Companion;
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            Object empty = Composer.Empty;
                            if (ordinal != 4) {
                                if (ordinal != 5) {
                                    composer.startReplaceGroup(2085032452);
                                    composer.endReplaceGroup();
                                    throw new NoWhenBranchMatchedException();
                                }
                                // Ordinal 5: a pill outlined in subtleBorder with the muted label
                                // "saved". IndexedCallback(4) supplies its semantics and is
                                // remembered once.
                                composer.startReplaceGroup(2085058360);
                                float radius = 6;
                                Modifier pill = PaddingKt.padding(BorderKt.border(
                                        ClipKt.clip(emptyModifier, CornerShapes.getShape(radius)), 1,
                                        BrowserColors.subtleBorder, CornerShapes.getShape(radius)), 8, 2);
                                composer.startReplaceGroup(1849434622);
                                Object rememberedSemantics = composer.rememberedValue();
                                if (rememberedSemantics == empty) {
                                    rememberedSemantics = new IndexedCallback(4);
                                    composer.updateRememberedValue(rememberedSemantics);
                                }
                                Function1 semanticsBlock = (Function1) rememberedSemantics;
                                composer.endReplaceGroup();
                                Modifier pillModifier = SemanticsModifierKt.semantics(pill, semanticsBlock);
                                MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false);
                                int keyHash = composer.compoundKeyHash;
                                CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                                Modifier materialized = ComposedModifierKt.materializeModifier(composer, pillModifier);
                                ComposeUiNode.Companion.getClass();
                                Function0 constructor = ComposeUiNode.Companion.getConstructor();
                                composer.startReusableNode();
                                if (composer.inserting) {
                                    composer.createNode(constructor);
                                } else {
                                    composer.useNode();
                                }
                                Updater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), boxPolicy);
                                Updater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap);
                                Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                                    Updater.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
                                }
                                Updater.set(composer, ComposeUiNode.Companion.getSetModifier(), materialized);
                                long fontSize = TextUnitKt.getSp(13);
                                long textColor = BrowserColors.muted;
                                FontWeight weight = FontWeight.Companion.getMedium();
                                TextKt.Text("saved", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                                        TextStyle.copy(FindBarComponents.bodyTextStyle, textColor, fontSize, weight,
                                                null, 0L, 0L, null, 16777208), composer, 6, 0, 65534);
                                composer.endNode();
                                composer.endReplaceGroup();
                            } else {
                                // Ordinal 4: a chip-filled pill with the accent label "fp". Its
                                // semantics come from IndexedCallback(3), which is remembered
                                // once.
                                composer.startReplaceGroup(2085044634);
                                Modifier clipped = ClipKt.clip(emptyModifier, CornerShapes.getShape(6));
                                Modifier pill = PaddingKt.padding(
                                        BackgroundKt.background(BrowserColors.chip, clipped), 8, 3);
                                composer.startReplaceGroup(1849434622);
                                Object rememberedSemantics = composer.rememberedValue();
                                if (rememberedSemantics == empty) {
                                    rememberedSemantics = new IndexedCallback(3);
                                    composer.updateRememberedValue(rememberedSemantics);
                                }
                                Function1 semanticsBlock = (Function1) rememberedSemantics;
                                composer.endReplaceGroup();
                                Modifier pillModifier = SemanticsModifierKt.semantics(pill, semanticsBlock);
                                MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false);
                                int keyHash = composer.compoundKeyHash;
                                CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                                Modifier materialized = ComposedModifierKt.materializeModifier(composer, pillModifier);
                                ComposeUiNode.Companion.getClass();
                                Function0 constructor = ComposeUiNode.Companion.getConstructor();
                                composer.startReusableNode();
                                if (composer.inserting) {
                                    composer.createNode(constructor);
                                } else {
                                    composer.useNode();
                                }
                                Updater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), boxPolicy);
                                Updater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap);
                                Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                                    Updater.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
                                }
                                Updater.set(composer, ComposeUiNode.Companion.getSetModifier(), materialized);
                                long fontSize = TextUnitKt.getSp(13);
                                long textColor = BrowserColors.accent;
                                FontWeight weight = FontWeight.Companion.getMedium();
                                TextKt.Text("fp", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                                        TextStyle.copy(FindBarComponents.bodyTextStyle, textColor, fontSize, weight,
                                                null, 0L, 0L, null, 16777208), composer, 6, 0, 65534);
                                composer.endNode();
                                composer.endReplaceGroup();
                            }
                        } else {
                            // Ordinal 3: a warning-colored icon at size 18 described as "Not
                            // secure".
                            composer.startReplaceGroup(2085074317);
                            PathIconStyles.drawPaths(IconPaths.warningIcon, BrowserColors.warning, null, 18,
                                    "Not secure", composer, 27648, 4);
                            composer.endReplaceGroup();
                        }
                    } else {
                        // Ordinal 2: a chip pill showing the tab's host turned into a zone label,
                        // with no extra semantics block.
                        composer.startReplaceGroup(2085032682);
                        Modifier clipped = ClipKt.clip(emptyModifier, CornerShapes.getShape(6));
                        Modifier pill = PaddingKt.padding(
                                BackgroundKt.background(BrowserColors.chip, clipped), 8, 3);
                        MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false);
                        int keyHash = composer.compoundKeyHash;
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, pill);
                        ComposeUiNode.Companion.getClass();
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), boxPolicy);
                        Updater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), localMap);
                        Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                            Updater.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
                        }
                        Updater.set(composer, ComposeUiNode.Companion.getSetModifier(), materialized);
                        // A dot is prefixed to the normalized zone name. Example: a normalized
                        // name "x" is shown as ".x".
                        String zoneLabel = ".".concat(ZoneRegistry.normalizeZoneName(tab.getHost()));
                        long fontSize = TextUnitKt.getSp(13);
                        long textColor = BrowserColors.accent;
                        FontWeight weight = FontWeight.Companion.getMedium();
                        TextKt.Text(zoneLabel, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                                TextStyle.copy(FindBarComponents.bodyTextStyle, textColor, fontSize, weight, null, 0L,
                                        0L, null, 16777208), composer, 0, 0, 65534);
                        composer.endNode();
                        composer.endReplaceGroup();
                    }
                } else {
                    // Ordinal 1: a lock icon described as "Secure connection", in accent when the
                    // tab reports a known host and in muted otherwise.
                    composer.startReplaceGroup(2085069904);
                    PathIconStyles.drawPaths(IconPaths.lockIcon,
                            tab.isKnownHost() ? BrowserColors.accent : BrowserColors.muted, null, 18,
                            "Secure connection", composer, 27648, 4);
                    composer.endReplaceGroup();
                }
            } else {
                // Ordinal 0: a placeholder-colored search icon with no content description.
                composer.startReplaceGroup(2085077458);
                PathIconStyles.drawPaths(IconPaths.searchIcon, BrowserColors.placeholder, null, 18, null, composer,
                        3072, 20);
                composer.endReplaceGroup();
            }
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // TabRestart is created with the tab, the original changed flags and index 0.
            scope.block = new TabRestart(tab, changed, 0);
        }
    }

    /**
     * Renders the address bar for the current tab. The row holds a bordered field area and, while
     * editing, a Cancel button. The field area shows the security badge when not editing, the text
     * field with a placeholder, and a Clear button while editing non-empty text. Four remembered
     * values tie the handlers together: editing, fieldValue, requestedFocus and a focus requester.
     * Two effects keep them in step with the tab URL and the activity's focus request.
     */
    public static final void UrlBarContent(BrowserActivity activity, Composer composer, int changed) {
        composer.startRestartGroup(1102489553);
        if ((((composer.changedInstance(activity) ? 4 : 2) | changed) & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            BrowserTab tab = activity.getCurrentTab();
            // With no current tab nothing is emitted. The restart group is closed here and the
            // method returns, so the shared endRestartGroup at the end is not reached a second
            // time. A restart with index 1 is registered so the bar can be retried.
            if (tab == null) {
                RecomposeScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.block = new SectionContent(activity, changed, 1);
                    return;
                }
                return;
            }
            // Both locals are consumed on every composition. The submit, cancel and dismiss paths
            // use them to clear focus and hide the keyboard.
            FocusManager focusManager = (FocusManager) composer.consume(CompositionLocalsKt.getLocalFocusManager());
            SoftwareKeyboardController keyboardController = (SoftwareKeyboardController) composer
                    .consume(CompositionLocalsKt.getLocalSoftwareKeyboardController());
            composer.startReplaceGroup(1849434622);
            Object rememberedEditing = composer.rememberedValue();
            Object empty = Composer.Empty;
            // editing starts false, and the field handlers switch it as the text field gains or
            // loses focus.
            if (rememberedEditing == empty) {
                rememberedEditing = SnapshotStateKt.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedEditing);
            }
            MutableState editing = (MutableState) rememberedEditing;
            composer.endReplaceGroup();
            composer.startReplaceGroup(1849434622);
            Object rememberedFieldValue = composer.rememberedValue();
            if (rememberedFieldValue == empty) {
                // The field value starts with empty text. The tab URL effect below refills it from
                // the tab.
                rememberedFieldValue = SnapshotStateKt.mutableStateOf(new TextFieldValue(0L, "", 6));
                composer.updateRememberedValue(rememberedFieldValue);
            }
            MutableState fieldValue = (MutableState) rememberedFieldValue;
            composer.endReplaceGroup();
            composer.startReplaceGroup(1849434622);
            Object rememberedRequestedFocus = composer.rememberedValue();
            // requestedFocus starts false and is shared by the focus effect and the focus-change
            // handler.
            if (rememberedRequestedFocus == empty) {
                rememberedRequestedFocus = SnapshotStateKt.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedRequestedFocus);
            }
            MutableState requestedFocus = (MutableState) rememberedRequestedFocus;
            composer.endReplaceGroup();
            composer.startReplaceGroup(1849434622);
            Object rememberedRequester = composer.rememberedValue();
            if (rememberedRequester == empty) {
                rememberedRequester = new FocusRequester();
                composer.updateRememberedValue(rememberedRequester);
            }
            FocusRequester focusRequester = (FocusRequester) rememberedRequester;
            composer.endReplaceGroup();
            String url = tab.getUrl();
            Boolean editingValue = (Boolean) editing.getValue();
            // getClass() dereferences the state's value, so a null here throws
            // NullPointerException before any layout is emitted.
            editingValue.getClass();
            composer.startReplaceGroup(-1746271574);
            boolean tabChanged = composer.changedInstance(tab);
            Object rememberedUrlEffect = composer.rememberedValue();
            if (tabChanged || rememberedUrlEffect == empty) {
                // TabUrlEffect captures the tab, editing and fieldValue, and is rebuilt only when
                // the tab instance changes.
                rememberedUrlEffect = new CacheSizeLoader(tab, editing, fieldValue, null);
                composer.updateRememberedValue(rememberedUrlEffect);
            }
            Function2 urlEffect = (Function2) rememberedUrlEffect;
            composer.endReplaceGroup();
            // Re-runs the url effect whenever the tab, its url or the editing state changes.
            CoroutineContext effectContext = composer.parentContext.getEffectContext();
            // All three comparisons run because of the non-short-circuit |. A new LaunchedEffectImpl around
            // the effect is created whenever the tab, its URL or the editing flag differs from the
            // last pass, or on first composition.
            boolean keysChanged = composer.changed(tab) | composer.changed(url) | composer.changed(editingValue);
            Object rememberedJob = composer.rememberedValue();
            if (keysChanged || rememberedJob == empty) {
                rememberedJob = new LaunchedEffectImpl(effectContext, urlEffect);
                composer.updateRememberedValue(rememberedJob);
            }
            LaunchedEffectImpl urlJob = (LaunchedEffectImpl) rememberedJob;
            // The activity's addressPrefill value is the key passed to launchedEffect together
            // with FocusRequestEffect. FocusRequestEffect captures the activity, requester,
            // requestedFocus and fieldValue and is rebuilt when the activity instance changes.
            String focusRequest = (String) activity.addressPrefill.getValue();
            composer.startReplaceGroup(-1224400529);
            boolean activityChanged = composer.changedInstance(activity);
            Object rememberedFocusEffect = composer.rememberedValue();
            if (activityChanged || rememberedFocusEffect == empty) {
                FocusRequestEffect focusEffect = new FocusRequestEffect(activity, focusRequester, requestedFocus,
                        fieldValue, null);
                composer.updateRememberedValue(focusEffect);
                rememberedFocusEffect = focusEffect;
            }
            Function2 focusRequestEffect = (Function2) rememberedFocusEffect;
            composer.endReplaceGroup();
            EffectsKt.LaunchedEffect(focusRequest, focusRequestEffect, composer, 0);
            Modifier emptyModifier = Modifier.Companion;
            Modifier rowSize = SizeKt.height(
                    SizeKt.fillMaxWidth(emptyModifier, 1.0F), 56);
            float spacing = 8;
            Modifier rowModifier = PaddingKt.padding(rowSize, spacing, 0.0F, 2);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            Arrangement.Horizontal start = Arrangement.INSTANCE.getStart();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(start, centerVertically, composer, 48);
            int rowKeyHash = composer.compoundKeyHash;
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            ComposeUiNode.Companion.getClass();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            Updater.set(composer, setMeasurePolicy, rowPolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            Updater.set(composer, setLocalMap, rowLocals);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                Updater.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            Updater.set(composer, setModifier, rowMaterialized);
            // The field area takes the weighted width of the row, leaving room for the Cancel
            // button, and is clipped with an 8-corner shape.
            Modifier barClip = ClipKt.clip(SizeKt.height(new LayoutWeightElement(1.0F, true), 44),
                    CornerShapes.getShape(spacing));
            Modifier barBackground = BackgroundKt.background(BrowserColors.surface, barClip);
            float borderWidth = 1;
            // The border switches to accent while editing and to the ordinary border color
            // otherwise. This is the bar's only visual focus cue besides the Cancel button.
            Modifier barModifier = PaddingKt.padding(BorderKt.border(barBackground,
                    borderWidth, ((Boolean) editing.getValue()).booleanValue() ? BrowserColors.accent
                            : BrowserColors.border, CornerShapes.getShape(spacing)), 12, 0.0F, 2);
            MeasurePolicy barPolicy = RowKt.rowMeasurePolicy(start, centerVertically, composer, 48);
            int barKeyHash = composer.compoundKeyHash;
            CompositionLocalMap barLocals = composer.getCurrentCompositionLocalMap();
            Modifier barMaterialized = ComposedModifierKt.materializeModifier(composer, barModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, setMeasurePolicy, barPolicy);
            Updater.set(composer, setLocalMap, barLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), barKeyHash)) {
                Updater.setCompositeKeyHash(barKeyHash, composer, barKeyHash, setKeyHash);
            }
            Updater.set(composer, setModifier, barMaterialized);
            composer.startReplaceGroup(1428645688);
            // The security badge is composed only while not editing. The surrounding replace group
            // keeps the slots that follow aligned whether or not it is present.
            if (!(Boolean) editing.getValue()) {
                SecurityShield(tab, composer, 0);
            }
            composer.endReplaceGroup();
            // The first offset is 0 while editing and spacing (8) otherwise, matching whether the
            // badge is drawn just before this box.
            Modifier fieldBox = PaddingKt.padding(new LayoutWeightElement(1.0F, true),
                    ((Boolean) editing.getValue()).booleanValue() ? 0 : spacing, 0.0F, 0.0F, 14);
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenterStart(), false);
            int boxKeyHash = composer.compoundKeyHash;
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, fieldBox);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, setMeasurePolicy, boxPolicy);
            Updater.set(composer, setLocalMap, boxLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), boxKeyHash)) {
                Updater.setCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash);
            }
            Updater.set(composer, setModifier, boxMaterialized);
            TextFieldValue value = (TextFieldValue) fieldValue.getValue();
            SolidColor cursorBrush = new SolidColor(BrowserColors.accent);
            KeyboardOptions config = new KeyboardOptions(2, 113);
            composer.startReplaceGroup(-1224400529);
            // The submit handler captures the activity, focus manager and keyboard controller, and
            // is rebuilt when any of the three changes.
            boolean submitChanged = composer.changedInstance(activity) | composer.changedInstance(focusManager)
                    | composer.changed(keyboardController);
            Object rememberedSubmit = composer.rememberedValue();
            if (submitChanged || rememberedSubmit == empty) {
                rememberedSubmit = new UrlSubmitAction(activity, fieldValue, focusManager, keyboardController);
                composer.updateRememberedValue(rememberedSubmit);
            }
            Function1 onSubmit = (Function1) rememberedSubmit;
            composer.endReplaceGroup();
            // UrlSubmitAction fills the first slot of KeyboardActions, whereas the find bar
            // uses the second slot.
            KeyboardActions callbacks = new KeyboardActions(onSubmit, null, 61);
            Modifier requesterModifier = androidx.compose.ui.focus.FocusRequesterModifierKt.focusRequester(
                    SizeKt.fillMaxWidth(emptyModifier, 1.0F), focusRequester);
            composer.startReplaceGroup(-1224400529);
            boolean focusChanged = composer.changedInstance(tab);
            Object rememberedFocusChange = composer.rememberedValue();
            if (focusChanged || rememberedFocusChange == empty) {
                // Variant 0 of FieldFocusHandler is attached as the focus-change callback on the
                // modifier, and variant 1 below becomes the value-change callback. Both share
                // editing, fieldValue and requestedFocus and are rebuilt per tab.
                FieldFocusHandler fieldFocusHandler = new FieldFocusHandler(tab, editing, fieldValue, requestedFocus,
                        0);
                composer.updateRememberedValue(fieldFocusHandler);
                rememberedFocusChange = fieldFocusHandler;
            }
            Function1 onFocusChanged = (Function1) rememberedFocusChange;
            composer.endReplaceGroup();
            Modifier textModifier = androidx.compose.ui.focus.FocusRequesterModifierKt.onFocusChanged(requesterModifier, onFocusChanged);
            composer.startReplaceGroup(-1224400529);
            boolean valueChanged = composer.changedInstance(tab);
            Object rememberedValueChange = composer.rememberedValue();
            if (valueChanged || rememberedValueChange == empty) {
                FieldFocusHandler fieldFocusHandler2 = new FieldFocusHandler(tab, editing, fieldValue,
                        requestedFocus, 1);
                composer.updateRememberedValue(fieldFocusHandler2);
                rememberedValueChange = fieldFocusHandler2;
            }
            Function1 onValueChange = (Function1) rememberedValueChange;
            composer.endReplaceGroup();
            TextStyle style = FindBarComponents.bodyTextStyle;
            // This overload takes a TextFieldValue rather than a String, so the selection held in
            // fieldValue is kept across recompositions.
            BasicTextFieldKt.BasicTextField(value, onValueChange, textModifier, false, style, config, callbacks, true, 0,
                    0, null, null, cursorBrush, null, composer, 100859904);
            composer.startReplaceGroup(1029479566);
            // The placeholder appears only while the field text is empty, and its wording changes
            // with the editing flag.
            if (((TextFieldValue) fieldValue.getValue()).annotatedString.text.length() == 0) {
                TextKt.Text(((Boolean) editing.getValue()).booleanValue() ? "Search the Nimbrel web, or type an address"
                        : "Search, or type a domain", null, 0L, 0L, 0L, null, 0L, 2, false, 1, 0,
                        TextStyle.copy(style, BrowserColors.placeholder, 0L, null, null, 0L, 0L, null, 16777214),
                        composer, 0, 3120, 55294);
            }
            composer.endReplaceGroup();
            // Closes the field box. The Clear button that follows still sits inside the bordered
            // field area.
            composer.endNode();
            composer.startReplaceGroup(1428704684);
            // Clear appears only while editing and only with at least one character, so the empty
            // editing field shows just the placeholder.
            if ((Boolean) editing.getValue()
                    && ((TextFieldValue) fieldValue.getValue()).annotatedString.text.length() > 0) {
                List closeIcon = IconPaths.closeIcon;
                long placeholder = BrowserColors.placeholder;
                composer.startReplaceGroup(5004770);
                Object rememberedClear = composer.rememberedValue();
                // Remembered with no keys because it captures only fieldValue, which is itself
                // remembered and therefore stable.
                if (rememberedClear == empty) {
                    rememberedClear = new StateSetter(fieldValue, 0);
                    composer.updateRememberedValue(rememberedClear);
                }
                Function0 onClear = (Function0) rememberedClear;
                composer.endReplaceGroup();
                // defaults 16 marks only enabled as omitted, so the explicit 36 size is kept and
                // enabled resolves to true although false was passed.
                IconButton(closeIcon, "Clear", placeholder, 36, false, onClear, composer, 199728, 16);
            }
            composer.endReplaceGroup();
            // Closes the bordered field area, so the Cancel button below is a sibling in the outer
            // row.
            composer.endNode();
            composer.startReplaceGroup(967152853);
            if ((Boolean) editing.getValue()) {
                List closeIcon = IconPaths.closeIcon;
                long iconColor = BrowserColors.onSurface;
                composer.startReplaceGroup(-1746271574);
                // The non-short-circuit | keeps all three comparisons recorded on every pass.
                // DismissUrlBarAction is rebuilt when the focus manager, the keyboard controller
                // or the activity changes.
                boolean cancelChanged = composer.changedInstance(focusManager) | composer.changed(keyboardController)
                        | composer.changedInstance(activity);
                Object rememberedCancel = composer.rememberedValue();
                if (cancelChanged || rememberedCancel == empty) {
                    rememberedCancel = new DismissUrlBarAction(focusManager, keyboardController, activity, 0);
                    composer.updateRememberedValue(rememberedCancel);
                }
                Function0 onCancel = (Function0) rememberedCancel;
                composer.endReplaceGroup();
                // defaults 24 resolves the button to size 44 and enabled, like the find bar's
                // icons.
                IconButton(closeIcon, "Cancel", iconColor, 0, false, onCancel, composer, 48, 24);
            }
            composer.endReplaceGroup();
            // Closes the outer row opened at the start of the layout.
            composer.endNode();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SectionContent(activity, changed, 2);
        }
    }

    /**
     * Dismisses the address field in three steps: clear focus, hide the keyboard when a controller
     * exists, then post a FocusRunnable to the current tab's page view. The casts assume the
     * platform's FocusOwner and KeyboardControllerImpl types, and any other implementation throws
     * ClassCastException. Only keyboardController may be null.
     */
    public static final void handleUrlBarDismiss(FocusManager focusManager,
            SoftwareKeyboardController keyboardController, BrowserActivity activity) {
        focusManager.clearFocus(true);
        if (keyboardController != null) {
            keyboardController.hide();
        }
        BrowserTab tab = activity.getCurrentTab();
        if (tab != null) {
            TabManager pageTab = tab.pageTab;
            View view;
            // The page tab's view is preferred. Without a page tab, or when its view is null, the
            // tab's web view from requireWebView is used instead.
            if (pageTab == null || (view = pageTab.view) == null) {
                view = tab.requireWebView();
            }
            // Posting queues the runnable on the view's message queue instead of running it
            // inline, so it runs after the focus clearing above has returned.
            view.post(new FocusRunnable(view, 1));
        }
    }

    public static final String urlForEditing(BrowserTab tab) {
        // An empty URL returns an empty string at once, before any parsing, so the field falls
        // back to its placeholder.
        if (tab.getUrl().length() == 0) {
            return "";
        }
        // Example: if split yields ("h", "/p"), the result is "h/p". If it yields ("h", "/"), the
        // lone slash is dropped and the result is "h". A null split result returns the URL
        // unchanged.
        if (tab.pageTab != null) {
            String url = tab.getUrl();
            Intrinsics.checkNotNull(url, "url");
            Pair parts = UrlHelper.splitHost(url);
            if (parts != null) {
                String hostPart = (String) parts.getFirst();
                String pathPart = (String) parts.getSecond();
                if (!Intrinsics.areEqual(pathPart, "/")) {
                    hostPart = hostPart + pathPart;
                }
                // When the first element is null and the path was "/", nothing is appended and the
                // method falls through to returning the full URL.
                if (hostPart != null) {
                    return hostPart;
                }
            }
            return url;
        }
        // Zone hosts are shown as their proxy URL. When toProxyUrl returns the engine URL
        // unchanged, that URL is returned as is.
        if (ZoneRegistry.isZone(tab.getHost())) {
            String engineUrl = tab.getUrl();
            Intrinsics.checkNotNull(engineUrl, "engine");
            String proxyUrl = PatUrls.toProxyUrl(engineUrl);
            if (!Intrinsics.areEqual(proxyUrl, engineUrl)) {
                Intrinsics.checkNotNull(proxyUrl, "<this>");
                if (proxyUrl.endsWith("/")) {
                    int slashes = 0;
                    for (int index = 0; index < proxyUrl.length(); index++) {
                        if (proxyUrl.charAt(index) == '/') {
                            slashes++;
                        }
                    }
                    // Drop the trailing slash when it only terminates the host part.
                    if (slashes == (StringsKt.contains(proxyUrl, "://", false) ? 3 : 1)) {
                        int last = proxyUrl.length() - 1;
                        // substringTo up to the last index removes exactly the final character.
                        // endsWith("/") already guarantees a length of at least one.
                        return StringsKt.take(proxyUrl, last >= 0 ? last : 0);
                    }
                }
            }
            return proxyUrl;
        }
        String host = StringsKt.removePrefix(tab.getHost(), "www.");
        if (host.length() == 0) {
            return tab.getUrl();
        }
        return host;
    }
}
