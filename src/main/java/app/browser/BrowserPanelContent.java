/*
 * Renders the content slots of the browser's main screen, with the branch picked by the id fixed
 * at construction. Id 1 builds the whole page: a root box holding a row with the bar, load
 * indicator, notices, page area and toolbar, then the menu, sidebar section and permission dialog.
 * The other ids draw single pieces, such as the find bar host, lists, buttons and option cards.
 * The activity is the shared state read on every pass. Its current tab, findBarOpen,
 * menuOpen, pendingLoad, pendingDialog and store decide which branches compose.
 */
package app.browser;
import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.SnapshotStateKt;


import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;

import app.core.BrowserActionsKt;

import androidx.compose.foundation.layout.FillElement;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.collections.ActionFunction;
import kotlin.collections.CollectionsKt;
import app.core.AppHelpersKt;
import app.core.BrowserComposables;
import kotlin.NoWhenBranchMatchedException;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.Insets;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.layout.MeasurePolicy;
import app.relay.FennecRelay;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import com.norrotia.browser.BrowserActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * One instance serves one slot: id selects the branch of invoke and activity is the only state
 * read. Any id outside 0 to 8 takes the default branch.
 */
public final class BrowserPanelContent implements Function2 {
    public final int id;
    public final BrowserActivity activity;

    public BrowserPanelContent(BrowserActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    /**
     * Receives the composer and an Integer of changed flags. Every branch starts the same way: if
     * the low two bits of the flags equal 2 and the composer reports it may skip, the group is
     * skipped and the earlier output stays. Otherwise the branch composes. The result is always
     * Success.INSTANCE, except that id 1 throws when pendingLoad holds a section it has no branch
     * for.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (id) {
            case 0: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) composer.skipToGroupEnd();
                else FindBarComponents.FindBarContent(activity, composer, 0);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) composer.skipToGroupEnd();
                else {
                    Modifier.Companion companion = Modifier.Companion;
                    // One fill element is shared: it is the base of the root's background modifier
                    // and is also the whole modifier materialized for the row.
                    FillElement fillElement = SizeKt.FillWholeMaxSize;
                    // Built inside out: the primary-color call wraps fillElement, then two Insets
                    // are chained on with then, the (3, 1) one first and the (3, 0) one second.
                    Modifier rootModifier = BackgroundKt.background(BrowserColors.colorPrimary, fillElement).then(new Insets(3, 1)).then(new Insets(3, 0));
                    Alignment contentAlignment = Alignment.Companion.getCenter();
                    MeasurePolicy rootPolicy = BoxKt.maybeCachedBoxMeasurePolicy(contentAlignment, false);
                    // The key hash, local scope and materialized modifier are captured before
                    // startReusableNode and applied to the node just after it. The same sequence
                    // repeats for the row, the progress track and the page-area nodes.
                    int rootKey = composer.compoundKeyHash;
                    CompositionLocalMap rootLocals = composer.getCurrentCompositionLocalMap();
                    Modifier rootResolved = ComposedModifierKt.materializeModifier(composer, rootModifier);
                    Function0 factory = ComposeUiNode.Companion.getConstructor();
                    composer.startReusableNode();
                    // A node is created only while the composer is inserting. On recomposition the
                    // existing node is reused, and only the setters below update it.
                    if (composer.inserting) composer.createNode(factory);
                    else composer.useNode();
                    Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    Updater.set(composer, setMeasurePolicy, rootPolicy);
                    Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    Updater.set(composer, setLocalMap, rootLocals);
                    Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    // The key is pushed to the node only on insert or when the remembered value
                    // differs from the current hash; an equal value skips the sync.
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(rootKey))) Updater.setCompositeKeyHash(rootKey, composer, rootKey, setCompositeKeyHash);
                    Function2 setResolvedModifier = ComposeUiNode.Companion.getSetModifier();
                    Updater.set(composer, setResolvedModifier, rootResolved);
                    BrowserActivity activity = this.activity;
                    // Read once and used by every branch below. When null, the tab bar, progress
                    // bar, notices, saved copy, load failure, start page and menu are all left
                    // out.
                    BrowserTab tab = activity.getCurrentTab();
                    // The bars, notices, page area and toolbar stack from the top in a column.
                    MeasurePolicy rowPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                    int rowKey = composer.compoundKeyHash;
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier rowResolved = ComposedModifierKt.materializeModifier(composer, fillElement);
                    composer.startReusableNode();
                    if (composer.inserting) composer.createNode(factory);
                    else composer.useNode();
                    Updater.set(composer, setMeasurePolicy, rowPolicy);
                    Updater.set(composer, setLocalMap, rowLocals);
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(rowKey))) Updater.setCompositeKeyHash(rowKey, composer, rowKey, setCompositeKeyHash);
                    Updater.set(composer, setResolvedModifier, rowResolved);
                    // Both conditions must hold for the find bar. With findBarOpen true but no
                    // tab, the address bar is shown, while the toolbar further down stays hidden.
                    if ((Boolean) activity.findBarOpen.getValue() && tab != null) {
                        // Each branch opens a replace group with its own key, so switching between
                        // the find bar and the address bar replaces the subtree instead of reusing
                        // the other's state.
                        composer.startReplaceGroup(1735886830);
                        FindBarComponents.FindInPageBar(activity, tab, composer, 0);
                    } else {
                        composer.startReplaceGroup(1735887496);
                        FindBarComponents.UrlBarContent(activity, composer, 0);
                    }
                    // Closes whichever replace group was opened above, so both branches must open
                    // exactly one group for this to balance.
                    composer.endReplaceGroup();
                    // Progress bar while the page loads, a thin divider otherwise
                    if (tab != null && tab.isLoading()) {
                        composer.startReplaceGroup(1735889527);
                        Modifier filledModifier = SizeKt.fillMaxWidth(companion, 1.0f);
                        // The track and the fill share this height of 2. The track gets 1.0f in
                        // the call where the fill gets the progress fraction.
                        float barHeight = 2;
                        Modifier progressHeight = SizeKt.height(filledModifier, barHeight);
                        Modifier trackModifier = BackgroundKt.background(BrowserColors.colorOverlay, progressHeight);
                        MeasurePolicy trackPolicy = BoxKt.maybeCachedBoxMeasurePolicy(contentAlignment, false);
                        int trackKey = composer.compoundKeyHash;
                        CompositionLocalMap trackLocals = composer.getCurrentCompositionLocalMap();
                        Modifier trackResolved = ComposedModifierKt.materializeModifier(composer, trackModifier);
                        composer.startReusableNode();
                        if (composer.inserting) composer.createNode(factory);
                        else composer.useNode();
                        Updater.set(composer, setMeasurePolicy, trackPolicy);
                        Updater.set(composer, setLocalMap, trackLocals);
                        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(trackKey))) Updater.setCompositeKeyHash(trackKey, composer, trackKey, setCompositeKeyHash);
                        Updater.set(composer, setResolvedModifier, trackResolved);
                        // loadProgress is divided by 100f, so a progress of 45 gives 0.45f and 100
                        // gives 1.0f. That value goes in the same argument slot where the track
                        // has 1.0f.
                        Modifier progressHeight2 = SizeKt.height(SizeKt.fillMaxWidth(companion, tab.loadProgress.getIntValue() / 100.0f), barHeight);
                        BoxKt.Box(BackgroundKt.background(BrowserColors.colorLink, progressHeight2), composer, 0);
                        // endNode() closes the track node, then endReplaceGroup() closes this branch's
                        // replace group, mirroring the order in which they were opened.
                        composer.endNode();
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1735895483);
                        // The divider is built like the track, but with height 1 and no inner bar.
                        // It is used both when the tab is not loading and when there is no tab.
                        Modifier dividerHeight = SizeKt.height(SizeKt.fillMaxWidth(companion, 1.0f), 1);
                        BoxKt.Box(BackgroundKt.background(BrowserColors.colorDivider, dividerHeight), composer, 0);
                        composer.endReplaceGroup();
                    }
                    // Each optional notice sits in its own replace group that is opened and closed
                    // even when tab is null. This keeps the same group layout whichever notices
                    // show.
                    composer.startReplaceGroup(1735897921);
                    if (tab != null) BrowserComposables.ForwardedBanner(activity, tab);
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(1735899554);
                    if (tab != null) BrowserComposables.TogetherBanner(tab);
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(1735901219);
                    if (tab != null) AppHelpersKt.SavedCopyNotice(activity, tab, composer, 0);
                    composer.endReplaceGroup();
                    // The page area is its own box node. TabContentView is composed in it first,
                    // so the start page and load failure composed after it are later children of
                    // that box.
                    Modifier weightedModifier = new LayoutWeightElement(1.0f, true);
                    MeasurePolicy contentPolicy = BoxKt.maybeCachedBoxMeasurePolicy(contentAlignment, false);
                    int contentKey = composer.compoundKeyHash;
                    CompositionLocalMap contentLocals = composer.getCurrentCompositionLocalMap();
                    Modifier contentResolved = ComposedModifierKt.materializeModifier(composer, weightedModifier);
                    composer.startReusableNode();
                    if (composer.inserting) composer.createNode(factory);
                    else composer.useNode();
                    Updater.set(composer, setMeasurePolicy, contentPolicy);
                    Updater.set(composer, setLocalMap, contentLocals);
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(contentKey))) Updater.setCompositeKeyHash(contentKey, composer, contentKey, setCompositeKeyHash);
                    Updater.set(composer, setResolvedModifier, contentResolved);
                    FindBarComponents.InternalBlankPage(activity, composer, 0);
                    composer.startReplaceGroup(-1907471218);
                    // A blank tab with nothing pending shows the start page
                    if (tab != null && tab.getUrl().length() == 0 && tab.pendingUrl == null) StartPage.showStartContent(activity);
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-1907468245);
                    // Composed for any non-null tab; whether it draws anything is decided inside
                    // ShowLoadFailure.
                    if (tab != null) AppHelpersKt.FailedPageNotice(activity, tab, composer, 0);
                    composer.endReplaceGroup();
                    // Closes the page-area box node. The later endNode() closes the row.
                    composer.endNode();
                    composer.startReplaceGroup(1735911163);
                    // The toolbar is hidden while a tab switch is pending, whether or not there is
                    // a current tab.
                    if (!(Boolean) activity.findBarOpen.getValue()) BrowserComposables.Toolbar(activity);
                    composer.endReplaceGroup();
                    // Closes the row node, so the menu, sidebar section and permission dialog
                    // below are children of the root box, not of the row.
                    composer.endNode();
                    composer.startReplaceGroup(763928601);
                    // MenuContent needs both menuOpen set and a current tab.
                    if ((Boolean) activity.menuOpen.getValue() && tab != null) BrowserComposables.BrowserMenu(activity, tab);
                    composer.endReplaceGroup();
                    // pendingLoad holds the open sidebar section or null. EntryAction sets it to
                    // null after loading an entry, which leads to the empty-group branch.
                    SidebarSection section = (SidebarSection) activity.pendingLoad.getValue();
                    if (section == null) {
                        // An empty group is still opened for null, so a group exists at this
                        // position in every state.
                        composer.startReplaceGroup(-2087653513);
                        composer.endReplaceGroup();
                    } else switch (section) {
                        case Tabs:
                            composer.startReplaceGroup(763932150);
                            StartPage.showTabs(activity);
                            composer.endReplaceGroup();
                            break;
                        case Bookmarks:
                            composer.startReplaceGroup(763933787);
                            StartPage.showBookmarks(activity);
                            composer.endReplaceGroup();
                            break;
                        case History:
                            composer.startReplaceGroup(763935513);
                            StartPage.showHistory(activity);
                            composer.endReplaceGroup();
                            break;
                        case Downloads:
                            composer.startReplaceGroup(763937243);
                            StartPage.showDownloads(activity);
                            composer.endReplaceGroup();
                            break;
                        case Settings:
                            composer.startReplaceGroup(763939002);
                            StartPage.showSettings(activity);
                            composer.endReplaceGroup();
                            break;
                        // A section with no branch above closes its group and then throws
                        // UnmatchedBranchException, ending this composition pass.
                        default:
                            composer.startReplaceGroup(763930828);
                            composer.endReplaceGroup();
                            throw new NoWhenBranchMatchedException();
                    }
                    // The dialog is composed while pendingDialog holds a request and is dropped
                    // once it is null.
                    PendingRequest pending = (PendingRequest) activity.pendingDialog.getValue();
                    composer.startReplaceGroup(763941605);
                    if (pending != null) FindBarComponents.PermissionsContent(pending, composer, 0);
                    composer.endReplaceGroup();
                    // Closes the root box node opened near the top.
                    composer.endNode();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) composer.skipToGroupEnd();
                else {
                    composer.startReplaceGroup(54129444);
                    BrowserActivity host = this.activity;
                    // The empty note only adds to the screen; the Toolbar call below is made
                    // whether or not there are bookmarks.
                    if (((SnapshotStateList) host.getStore().bookmarks).isEmpty()) {
                        StartPage.showEmptyNote("No bookmarks yet. Use the star in the menu to keep a page here.");
                    }
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    // The content callback is rebuilt only when host changes or nothing is
                    // remembered yet; otherwise the same BrowserCallbacks instance is passed on
                    // every recomposition. The same caching pattern recurs in the branches below.
                    boolean invalid = composer.changed(host);
                    Object it = composer.rememberedValue();
                    if (invalid || it == Composer.Empty) {
                        it = new BrowserCallbacks(host, 2);
                        composer.updateRememberedValue(it);
                    }
                    Function1 content = (Function1) it;
                    composer.endReplaceGroup();
                    LazyDslKt.LazyColumn(0, 511, composer, content, null, null, null, null, null, null, null, false);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) composer.skipToGroupEnd();
                else {
                    List icon = IconPaths.openInNewIcon;
                    long tint = BrowserColors.colorError;
                    composer.startReplaceGroup(5004770);
                    BrowserActivity host = this.activity;
                    boolean invalid = composer.changed(host);
                    Object it = composer.rememberedValue();
                    if (invalid || it == Composer.Empty) {
                        it = new BrowserTask(host, 11);
                        composer.updateRememberedValue(it);
                    }
                    Function0 onClick = (Function0) it;
                    composer.endReplaceGroup();
                    FindBarComponents.IconButton(icon, "Open the Downloads folder", tint, 0, false, onClick, composer, 48, 24);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) composer.skipToGroupEnd();
                else {
                    BrowserActivity host = this.activity;
                    // With no current tab (index below 0) the list is Constants.NoItems, so the
                    // empty note shows even if downloads exist.
                    List items = BrowserActionsKt.getCurrentTabIndex(host) >= 0 ? ((SnapshotStateList) host.getStore().downloads).toList() : CollectionsKt.emptyList();
                    composer.startReplaceGroup(-399368645);
                    if (items.isEmpty()) {
                        StartPage.showEmptyNote("No downloads yet.");
                    }
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    // Here the callback is keyed on the items list rather than the host, so a new
                    // snapshot list yields a new ActionFunction holding that list.
                    boolean invalid = composer.changed(items);
                    Object it = composer.rememberedValue();
                    if (invalid || it == Composer.Empty) {
                        it = new ActionFunction(3, items);
                        composer.updateRememberedValue(it);
                    }
                    Function1 content = (Function1) it;
                    composer.endReplaceGroup();
                    LazyDslKt.LazyColumn(0, 511, composer, content, null, null, null, null, null, null, null, false);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) composer.skipToGroupEnd();
                else {
                    BrowserActivity host = this.activity;
                    // The Clear button is composed only while history has entries; with an empty
                    // history this branch draws nothing.
                    if (!host.getStore().history.isEmpty()) {
                        composer.startReplaceGroup(5004770);
                        boolean invalid = composer.changed(host);
                        Object it = composer.rememberedValue();
                        if (invalid || it == Composer.Empty) {
                            it = new BrowserTask(host, 12);
                            composer.updateRememberedValue(it);
                        }
                        Function0 onClear = (Function0) it;
                        composer.endReplaceGroup();
                        FindBarComponents.ChoiceButton("Clear", true, false, onClear, composer, 54, 4);
                    }
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) composer.skipToGroupEnd();
                else {
                    BrowserActivity host = this.activity;
                    // Each card reads its switch value from a store state on every pass, so it
                    // shows the value current at composition.
                    boolean value = (Boolean) ((MutableState) host.getStore().darkPages).getValue();
                    composer.startReplaceGroup(5004770);
                    boolean changed = composer.changed(host);
                    Object it = composer.rememberedValue();
                    Object empty = Composer.Empty;
                    if (changed || it == empty) {
                        // Ids 3 and 4 of BrowserCallbacks give the two cards their handlers, each
                        // cached in its own remembered slot.
                        it = new BrowserCallbacks(host, 3);
                        composer.updateRememberedValue(it);
                    }
                    Function1 onToggle = (Function1) it;
                    composer.endReplaceGroup();
                    StartPage.showOptionCard("Dark pages", "Darkens sites that have no dark look of their own.", value, onToggle);
                    boolean value2 = (Boolean) ((MutableState) host.getStore().thirdPartyCookies).getValue();
                    composer.startReplaceGroup(5004770);
                    boolean changed2 = composer.changed(host);
                    Object it2 = composer.rememberedValue();
                    if (changed2 || it2 == empty) {
                        it2 = new BrowserCallbacks(host, 4);
                        composer.updateRememberedValue(it2);
                    }
                    Function1 onToggle2 = (Function1) it2;
                    composer.endReplaceGroup();
                    StartPage.showOptionCard("Third-party cookies", "Some sign-ins, payments and embedded videos need them.", value2, onToggle2);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) composerArg;
                Unit unit = Unit.INSTANCE;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) composer.skipToGroupEnd();
                else {
                    // enabledState is remembered without a key, so it takes its starting value
                    // from the host only on first composition. After that it changes only when
                    // written, and MenuAction is handed it.
                    composer.startReplaceGroup(1849434622);
                    Object it = composer.rememberedValue();
                    Object empty = Composer.Empty;
                    BrowserActivity host = this.activity;
                    if (it == empty) {
                        it = SnapshotStateKt.mutableStateOf(FennecRelay.isEnabled(host));
                        composer.updateRememberedValue(it);
                    }
                    MutableState enabledState = (MutableState) it;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(1849434622);
                    Object it2 = composer.rememberedValue();
                    if (it2 == empty) {
                        // addressState starts empty, which keeps the text line at the end of this
                        // branch hidden.
                        it2 = SnapshotStateKt.mutableStateOf("");
                        composer.updateRememberedValue(it2);
                    }
                    MutableState addressState = (MutableState) it2;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-1633490746);
                    boolean invalid = composer.changed(host);
                    Object it3 = composer.rememberedValue();
                    if (invalid || it3 == empty) {
                        it3 = new LoadUrlCoroutine(host, addressState, null);
                        composer.updateRememberedValue(it3);
                    }
                    // The effect object holds host and addressState and is re-created only when
                    // host changes.
                    Function2 effect = (Function2) it3;
                    composer.endReplaceGroup();
                    // The effect is launched with the constant unit value as its key.
                    EffectsKt.LaunchedEffect(unit, effect, composer, 0);
                    boolean value = (Boolean) enabledState.getValue();
                    composer.startReplaceGroup(-1633490746);
                    boolean changed = composer.changed(host);
                    Object it4 = composer.rememberedValue();
                    if (changed || it4 == empty) {
                        it4 = new ToggleCallback(host, enabledState, 1);
                        composer.updateRememberedValue(it4);
                    }
                    Function1 onToggle = (Function1) it4;
                    composer.endReplaceGroup();
                    StartPage.showOptionCard("Fennec pages", "Opens fp:// addresses in Brightwater Core, sealed all the way to each site.", value, onToggle);
                    // Shown only once addressState holds a non-empty string, in the body text
                    // style recolored with colorWarning.
                    if (((String) addressState.getValue()).length() > 0) TextKt.Text((String) addressState.getValue(), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, TextStyle.copy(FindBarComponents.bodyTextStyle, BrowserColors.colorWarning, 0L, null, null, 0L, 0L, null, 16777214), composer, 0, 0, 65534);
                }
                return unit;
            }
            case 8: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) composer.skipToGroupEnd();
                else {
                    List icon = IconPaths.addIcon;
                    long tint = BrowserColors.colorError;
                    composer.startReplaceGroup(5004770);
                    BrowserActivity host = this.activity;
                    boolean invalid = composer.changed(host);
                    Object it = composer.rememberedValue();
                    if (invalid || it == Composer.Empty) {
                        it = new BrowserTask(host, 13);
                        composer.updateRememberedValue(it);
                    }
                    Function0 onClick = (Function0) it;
                    composer.endReplaceGroup();
                    // Same shape as id 3: a cached BrowserTask, here with id 13, is the click
                    // handler of the icon button.
                    FindBarComponents.IconButton(icon, "New tab", tint, 0, false, onClick, composer, 48, 24);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) composer.skipToGroupEnd();
                else {
                    // The settings page passes an 8-unit gap, a padding modifier and
                    // BrowserCallbacks id 5 as content into Toolbar, with flag values of its own.
                    Arrangement.HorizontalOrVertical gap = Arrangement.INSTANCE.spacedBy(8);
                    Modifier settingsPad = PaddingKt.padding(Modifier.Companion, 0.0f, 12, 1);
                    composer.startReplaceGroup(5004770);
                    BrowserActivity host = this.activity;
                    boolean invalid = composer.changed(host);
                    Object it = composer.rememberedValue();
                    if (invalid || it == Composer.Empty) {
                        it = new BrowserCallbacks(host, 5);
                        composer.updateRememberedValue(it);
                    }
                    Function1 content = (Function1) it;
                    composer.endReplaceGroup();
                    LazyDslKt.LazyColumn(24582, 494, composer, content, null, settingsPad, null, null, gap, null, null, false);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
