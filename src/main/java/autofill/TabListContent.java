/*
 * What invoke does depends on kind. Kind 0 asks the platform AutofillManager to start autofill for a
 * field, kind 1 composes one bookmark row of a lazy list, and any other kind composes one tab
 * card. The types of items and activity change with kind (a session and a G_2, a SnapshotStateList of
 * bookmarks and the activity, or a List of tabs and the activity), so a wrong pairing fails at the
 * casts in g. Both list branches follow the Compose convention: they compute dirty flags, then
 * either emit the UI or skip it, and they remember click lambdas across recompositions.
 */
package autofill;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.internal.InlineClassHelperKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.material3.TextKt;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.foundation.BorderKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.CompositionLocalMap;


import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;

import kotlin.text.Regex;


import android.net.Uri;
import android.view.autofill.AutofillManager;

import androidx.compose.foundation.layout.LayoutWeightElement;

import com.norrotia.browser.BrowserActivity;

import java.util.List;


import s0.G_2;

import app.browser.ActivityAction;
import app.browser.Bookmark;
import app.browser.BrowserColors;
import app.browser.BrowserTab;
import app.browser.FindBarComponents;
import app.browser.HistoryContent;
import app.browser.IconPaths;
import app.browser.ActionRunner;
import app.browser.StartPage;

import app.web.Addresses;

public final class TabListContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function4 {

    /**
     * Any value other than 0 or 1 selects the tab-card branch.
     */
    public final int kind;
    public final Object items;
    public final Object activity;

    public TabListContent(
            final int kind,
            final Object items,
            final Object activity
    ) {
        super(4);
        this.kind = kind;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        Object instance = Composer.Empty;
        int unchangedFlag = 2;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;

        switch (this.kind) {
            case 0: {
                final int left = ((Number) first).intValue();
                final int top = ((Number) second).intValue();
                final int right = ((Number) third).intValue();
                final int bottom = ((Number) fourth).intValue();
                AutofillSession session = (AutofillSession) this.items;

                // The session's single Rect is overwritten in place just before the request, so no
                // new Rect is allocated.
                session.bounds.set(left, top, right, bottom);
                final int virtualId = ((G_2) this.activity).e;
                ((AutofillManager) session.spec.e).requestAutofill(
                        session.view,
                        virtualId,
                        session.bounds
                );
                return unit;
            }
            case 1: {
                final LazyItemScope itemScope = (LazyItemScope) first;
                final int index = ((Number) second).intValue();
                final Composer composer = (Composer) third;
                final int changed = ((Number) fourth).intValue();

                // Compose change flags for the item scope and the index
                int dirty;
                // Bits 0x6 of changed describe the item scope; when they are zero, the composer is
                // asked and 4 or 2 is added. Bits 0x30 do the same for the index, adding 32 or 16.
                // Example: with changed 0 and both inputs unchanged, dirty is 2|16 = 18.
                if ((changed & 6) == 0) {
                    dirty = changed | (composer.changed(itemScope) ? 4 : unchangedFlag);
                } else {
                    dirty = changed;
                }
                if ((changed & 0x30) == 0) {
                    dirty |= composer.changed(index) ? 32 : 16;
                }

                // The second argument is false only when dirty & 0x93 equals 146, as with
                // 128|2|16. In that case the else branch calls composer.skipToGroupEnd() instead of emitting
                // the row.
                if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
                    final Bookmark bookmark = (Bookmark) ((List) this.items).get(index);
                    // Each composer.startReplaceGroup call in this branch is closed by a later composer.endReplaceGroup(),
                    // in nested order.
                    composer.startReplaceGroup(-1074005963);
                    final String title = bookmark.title;
                    final String displayUrl = Addresses.display(bookmark.url);
                    final BrowserActivity activity = (BrowserActivity) this.activity;
                    final ComposableLambda icon = ComposableLambdaKt.rememberComposableLambda(182312485, true, new HistoryContent(activity, bookmark, 0), composer, 54);

                    composer.startReplaceGroup(-1633490746);
                    // The click lambda is rebuilt only when the activity or the bookmark changed
                    // or the stored value is the Composer.Empty instance; it is then saved with c0 so
                    // later passes reuse it.
                    final boolean inputsChanged = composer.changedInstance(activity) | composer.changed(bookmark);

                    Object next_H = composer.rememberedValue();

                    if (inputsChanged || next_H == instance) {
                        next_H = new ActionRunner(1, activity, bookmark);
                        composer.updateRememberedValue(next_H);
                    }

                    final kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) next_H;
                    composer.endReplaceGroup();

                    StartPage.showListItem(
                            title,
                            displayUrl,
                            icon,
                            onClick
                    );
                    composer.endReplaceGroup();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                final LazyItemScope itemScope = (LazyItemScope) first;
                final int index = ((Number) second).intValue();
                final Composer composer = (Composer) third;
                final int changed = ((Number) fourth).intValue();

                // Compose change flags for the item scope and the index
                int dirty;
                if ((changed & 6) == 0) {
                    dirty = changed | (composer.changed(itemScope) ? 4 : unchangedFlag);
                } else {
                    dirty = changed;
                }
                if ((changed & 0x30) == 0) {
                    dirty |= composer.changed(index) ? 32 : 16;
                }

                if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
                    final BrowserTab tab = (BrowserTab) ((List) this.items).get(index);
                    composer.startReplaceGroup(-2112147790);

                    final BrowserActivity browserActivity = (BrowserActivity) this.activity;

                    // Whether the tab is active is decided by reference identity with the current
                    // tab. An active tab gets the surface fill and a link-colored border; any
                    // other tab gets the secondary fill and an overlay-colored border. Both use
                    // 12-unit corners and a 1-unit border.
                    final boolean tabIsActive = tab == browserActivity.getCurrentTab();
                    final Modifier base = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
                    final float cornerRadius = 12;
                    final Modifier clipped = ClipKt.clip(base, RoundedCornerShapeKt.RoundedCornerShape(cornerRadius));
                    final Modifier bordered = BorderKt.border(
                            BackgroundKt.background(
                                    tabIsActive ? BrowserColors.colorSurface : BrowserColors.colorSecondary,
                                    clipped
                            ),
                            1,
                            tabIsActive ? BrowserColors.colorLink : BrowserColors.colorOverlay,
                            RoundedCornerShapeKt.RoundedCornerShape(cornerRadius)
                    );

                    composer.startReplaceGroup(-1633490746);
                    final boolean flag = composer.changedInstance(browserActivity) | composer.changedInstance(tab);

                    Object next_H2 = composer.rememberedValue();

                    // Uses the same remember pattern as the bookmark branch. ActivityAction kind 0
                    // is the click handler for the row, and kind 1, further below, is the handler
                    // for the close button.
                    if (flag || next_H2 == instance) {
                        next_H2 = new ActivityAction(browserActivity, tab, 0);
                        composer.updateRememberedValue(next_H2);
                    }

                    final kotlin.jvm.functions.Function0 selectTab = (kotlin.jvm.functions.Function0) next_H2;
                    composer.endReplaceGroup();

                    final Modifier clickable = ClickableKt.clickable(bordered, null, null, selectTab, 7);
                    final float verticalPadding = 8;
                    final Modifier base2 = PaddingKt.padding(clickable, 16, verticalPadding, 4, verticalPadding);

                    final Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();

                    final MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
                    final int hashCompoundKey = composer.compoundKeyHash;
                    final CompositionLocalMap currentLocals = composer.getCurrentCompositionLocalMap();
                    final Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, base2);
                    ComposeUiNode.Companion.getClass();
                    final Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    // The row node is emitted by hand. composer.inserting chooses between createNode(nodeFactory)
                    // and useNode(), and then the measure policy, locals, compound hash and modifier
                    // are applied.
                    composer.startReusableNode();

                    if (composer.inserting) composer.createNode(nodeFactory);
                    else composer.useNode();

                    final Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    Updater.set(composer, setMeasurePolicy, rowPolicy);
                    final Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    Updater.set(composer, setLocals, currentLocals);
                    final Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    // The hash is written only while O is set or when the stored value differs
                    // from the current compound key.
                    if (composer.inserting || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), hashCompoundKey)) {
                        Updater.setCompositeKeyHash(hashCompoundKey, composer, hashCompoundKey, setHash);
                    }

                    final Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    Updater.set(composer, setModifier, rowModifier);

                    var weight = 1.0F;
                    if (!(1.0F > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero");
                    }

                    // Weight 1 with fill set lets the text column take the row's free space next
                    // to the close button.
                    final var weightEl = new LayoutWeightElement(weight, true);

                    final MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);

                    final int hashCompoundKey2 = composer.compoundKeyHash;

                    final CompositionLocalMap currentLocals2 = composer.getCurrentCompositionLocalMap();
                    final Modifier modifier = ComposedModifierKt.materializeModifier(composer, weightEl);

                    composer.startReusableNode();
                    if (composer.inserting) composer.createNode(nodeFactory);
                    else composer.useNode();

                    Updater.set(composer, setMeasurePolicy, columnPolicy);
                    Updater.set(composer, setLocals, currentLocals2);

                    if (composer.inserting || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), hashCompoundKey2)) {
                        Updater.setCompositeKeyHash(hashCompoundKey2, composer, hashCompoundKey2, setHash);
                    }

                    Updater.set(composer, setModifier, modifier);

                    // A pending URL, when set, takes precedence over the tab's URL for both text
                    // lines.
                    String pendingUrl = tab.pendingUrl;
                    if (pendingUrl == null) {
                        pendingUrl = tab.getUrl();
                    }

                    String title_main = (String) tab.pageTitle.getValue();
                    // When StringsKt.isBlank accepts the page title, the title is replaced by "New tab"
                    // for an empty URL, or by the URL itself otherwise.
                    if (kotlin.text.StringsKt.isBlank(title_main)) title_main = pendingUrl.length() == 0 ? "New tab" : pendingUrl;

                    final TextStyle fontFamily = FindBarComponents.bodyTextStyle;

                    TextKt.Text(title_main, null, 0L,
                            0L, 0L, null, 0L, 2, false, 1,
                            0, fontFamily, composer, 0,
                            3120, 55294
                    );

                    String visual;
                    // An empty URL shows "Start page"; any other URL shows its host. Uri.getHost
                    // returns null for an opaque URL such as about:blank, which then shows as an
                    // empty string.
                    if (pendingUrl.length() == 0) {
                        visual = "Start page";
                    } else {
                        visual = Uri.parse(pendingUrl).getHost();
                        if (visual == null) visual = "";
                    }

                    TextKt.Text(visual, null, 0L, 0L,
                            0L, null, 0L, 0, false, 1, 0,
                            TextStyle.copy(fontFamily, BrowserColors.colorSuccess, TextUnitKt.getSp(13), null, null, 0L, 0L, null, 0xfffffc), composer, 0, 3072, 57342
                    );

                    // The two p(true) calls close the column node here and the row node after the
                    // close button; the final p(false) closes S(-2112147790).
                    composer.endNode();

                    final List closeIcon = IconPaths.close;
                    final long iconTint = BrowserColors.colorIcon;

                    composer.startReplaceGroup(-1633490746);
                    final boolean closeInputsChanged = composer.changedInstance(browserActivity) | composer.changedInstance(tab);
                    Object close_H = composer.rememberedValue();

                    if (closeInputsChanged || close_H == instance) {
                        close_H = new ActivityAction(browserActivity, tab, 1);
                        composer.updateRememberedValue(close_H);
                    }

                    final kotlin.jvm.functions.Function0 closeTab = (kotlin.jvm.functions.Function0) close_H;
                    composer.endReplaceGroup();
                    // The close button uses the icon tint and the description "Close tab"; tapping
                    // it runs ActivityAction kind 1 for this tab.
                    FindBarComponents.IconButton(closeIcon, "Close tab", iconTint, 0, false, closeTab, composer, 48, 24);
                    composer.endNode();
                    composer.endReplaceGroup();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
