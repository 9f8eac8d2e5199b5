/*
 * Draws the bodies of two settings sections, picked by which constructor built the instance. The
 * activity-first order gives variant 0: the Norrotia web status text with a check button. The
 * state-first order gives variant 1: the browsing data clearing controls. In both, the shared
 * Boolean state chooses what is drawn: the check label switches to a progress text, and the
 * clearing body switches between one start button and a confirm row. Click handlers are kept in
 * the composer's remembered slots and rebuilt only on first composition or when the activity
 * changes.
 */
package app.browser;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;


import androidx.compose.runtime.MutableState;

import androidx.compose.ui.node.ComposeUiNode;
import com.norrotia.browser.BrowserActivity;

import java.text.DateFormat;
import java.util.Date;
import java.util.Objects;

import app.proxy.NameList;
import app.proxy.ZoneManager;
import app.proxy.ZoneRegistry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.RowKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.layout.Arrangement;



import kotlin.text.Regex;

import kotlin.Unit;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Composer;

import androidx.compose.ui.text.TextStyle;


public final class SettingsContent implements Function2 {

    /**
     * Set only by the constructors to 0 or 1; any value other than 0 runs the clearing branch.
     */
    public final int variant;
    /**
     * Boolean state: in variant 0, true shows the Checking… label; in variant 1, true shows the
     * confirm row.
     */
    public final MutableState checking;
    public final BrowserActivity activity;

    /**
     * Argument order alone selects the variant; this order builds the clearing body.
     */
    public SettingsContent(MutableState state, BrowserActivity activity) {
        variant = 1;
        this.checking = state;
        this.activity = activity;
    }

    /**
     * This order builds the status body with the check button.
     */
    public SettingsContent(BrowserActivity activity, MutableState state) {
        variant = 0;
        this.activity = activity;
        checking = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedFlags) {
        String str;
        switch (variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    NameList zones;
                    // Zones are read only when the tab count is not negative; otherwise the text
                    // falls back to the not-arrived message.
                    if (activity.getRefreshTick() >= 0) {
                        ZoneManager manager = ZoneManager.instance;
                        zones = ZoneManager.requireZones().zone;
                    } else {
                        zones = null;
                    }
                    // Messages in priority order: pendingUrl holding exactly FALSE gives the web
                    // engine notice (null or TRUE do not), then missing zones give the waiting
                    // notice, and otherwise the counts are shown.
                    if (Objects.equals((Boolean) activity.proxyReady.getValue(), Boolean.FALSE)) {
                        str = "This phone's web engine can't send Norrotia domains to Norrotia. Updating Android System WebView fixes it.";
                    } else if (zones == null) {
                        str = "The list of Norrotia domains hasn't arrived yet.";
                    } else {
                        int pageCount = zones.entries.size();
                        String noun = zones.entries.size() == 1 ? "domain" : "domains";
                        Regex labelPattern = ZoneRegistry.labelPattern;
                        int endingsCount = ZoneRegistry.activeZones.size();
                        DateFormat timeFormat = DateFormat.getTimeInstance(3);
                        ZoneManager manager = ZoneManager.instance;
                        long tags = ZoneManager.requireZones().getLastFetch();
                        // E.g. 5 domains and 2 active zones give "5 domains under 2 endings,
                        // checked", then the tags value formatted as a short-style time, then a
                        // period; exactly 1 domain uses the singular.
                        str = pageCount + " " + noun + " under " + endingsCount + " endings, checked " + timeFormat.format(new Date(tags)) + '.';
                    }
                    TextKt.Text(str, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                            TextStyle.copy(FindBarComponents.bodyTextStyle, Palette.colorWarning, 0L, null, null, 0L, 0L, null, 16777214), composer, 0, 0, 65534);
                    State state = this.checking;
                    Object descriptions = StartPage.siteDescriptions;
                    String str2 = ((Boolean) state.getValue()).booleanValue() ? "Checking…" : "Check now";
                    // The replace group brackets only the remembered handler, so its slot stays in
                    // a fixed place; the group must be ended before the button is emitted.
                    composer.startReplaceGroup(-1633490746);
                    boolean changed = composer.changed(activity);
                    MutableState checking = this.checking;
                    BrowserActivity browserActivity = activity;
                    Object rememberedValue = composer.rememberedValue();
                    // Rebuilt on first composition or when the activity instance changes; the
                    // checking state is the same object on every pass and needs no check.
                    if (changed || rememberedValue == Composer.Empty) {
                        rememberedValue = new SettingsAction(checking, browserActivity);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 callback0 = (Function0) rememberedValue;
                    composer.endReplaceGroup();
                    FindBarComponents.ChoiceButton(str2, true, false, callback0, composer, 48, 4);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) composerArg;
                int intValue = ((Number) changedFlags).intValue();
                if ((3 & intValue) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    Object descriptions = StartPage.siteDescriptions;
                    MutableState state = this.checking;
                    boolean booleanValue = (Boolean) state.getValue();
                    Object empty = Composer.Empty;
                    // Not confirming: a single button whose handler, a StateSetter with code 1 on
                    // the state, is created once and then reused.
                    if (!booleanValue) {
                        composer2.startReplaceGroup(391149165);
                        composer2.startReplaceGroup(5004770);
                        Object rememberedValue = composer2.rememberedValue();
                        if (rememberedValue == empty) {
                            rememberedValue = new StateSetter(state, 1);
                            composer2.updateRememberedValue(rememberedValue);
                        }
                        Function0 callback0 = (Function0) rememberedValue;
                        composer2.endReplaceGroup();
                        FindBarComponents.ChoiceButton("Clear history, cookies and site data", true, false, callback0, composer2, 3126, 4);
                        composer2.endReplaceGroup();
                    } else {
                        // Confirming: a row spaced 12 apart holding the final clear button and a
                        // keep button. The branch uses a different replace group key from the
                        // other branch, so switching branches replaces the content rather than
                        // reusing it.
                        composer2.startReplaceGroup(391152728);
                        Arrangement.HorizontalOrVertical spacedBy = Arrangement.INSTANCE.spacedBy(12);
                        Modifier modifier = Modifier.Companion;
                        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(spacedBy, Alignment.Companion.getTop(), composer2, 6);
                        int compositeKeyHash = composer2.compoundKeyHash;
                        CompositionLocalMap locals = composer2.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer2, modifier);
                        Function0 factory = ComposeUiNode.Companion.getConstructor();
                        // Reuses the existing row node on recomposition and creates one only while
                        // inserting; policy, locals and modifier are then written to it.
                        composer2.startReusableNode();
                        if (composer2.inserting) {
                            composer2.createNode(factory);
                        } else {
                            composer2.useNode();
                        }
                        Updater.set(composer2, ComposeUiNode.Companion.getSetMeasurePolicy(), rowPolicy);
                        Updater.set(composer2, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), locals);
                        Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        // The key hash is applied only for a new node or when the remembered value
                        // differs from the current compound key hash.
                        if (composer2.inserting || !Objects.equals(composer2.rememberedValue(), compositeKeyHash)) {
                            Updater.setCompositeKeyHash(compositeKeyHash, composer2, compositeKeyHash, setKeyHash);
                        }
                        Updater.set(composer2, ComposeUiNode.Companion.getSetModifier(), materialized);
                        composer2.startReplaceGroup(-1633490746);
                        BrowserActivity browserActivity = activity;
                        boolean changed = composer2.changed(browserActivity);
                        Object rememberedValue2 = composer2.rememberedValue();
                        if (changed || rememberedValue2 == empty) {
                            // The activity comes first in these SettingsAction arguments, the
                            // reverse of the status variant.
                            rememberedValue2 = new SettingsAction(browserActivity, state);
                            composer2.updateRememberedValue(rememberedValue2);
                        }
                        Function0 callback02 = (Function0) rememberedValue2;
                        composer2.endReplaceGroup();
                        FindBarComponents.ChoiceButton("Clear everything", false, true, callback02, composer2, 390, 2);
                        composer2.startReplaceGroup(5004770);
                        Object rememberedValue3 = composer2.rememberedValue();
                        if (rememberedValue3 == empty) {
                            // The keep handler is a StateSetter with code 2 on the same state,
                            // remembered once.
                            rememberedValue3 = new StateSetter(state, 2);
                            composer2.updateRememberedValue(rememberedValue3);
                        }
                        Function0 callback03 = (Function0) rememberedValue3;
                        composer2.endReplaceGroup();
                        FindBarComponents.ChoiceButton("Keep it", true, false, callback03, composer2, 3126, 4);
                        // endNode() closes the row node opened by startReusableNode, and
                        // endReplaceGroup() closes this branch's replace group; this order must mirror
                        // the starts.
                        composer2.endNode();
                        composer2.endReplaceGroup();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
