/*
 * Composes the settings screen as a vertically scrolling column spaced 20 apart. It holds four
 * titled sections, a version line, and a download button when a newer version is known. Section
 * bodies come from BrowserPanelContent and SettingsContent; the checking state feeds the Norrotia
 * web section and the clearing state feeds the browsing data section. The column node is opened
 * before the sections and closed by the final endNode(), so every group started in between must be
 * ended first.
 */
package app.browser;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;



import androidx.compose.runtime.MutableState;

import androidx.compose.ui.node.ComposeUiNode;
import com.norrotia.browser.BrowserActivity;

import java.util.Objects;

import app.proxy.NewerVersionInfo;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.layout.Arrangement;



import kotlin.Unit;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Composer;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.ScrollKt;

import androidx.compose.ui.text.TextStyle;


import androidx.compose.ui.unit.TextUnitKt;

public final class SettingsScreen implements Function2 {
    public final BrowserActivity controller;
    public final MutableState checking;
    public final MutableState clearing;

    public SettingsScreen(BrowserActivity browserActivity, MutableState state, MutableState state2) {
        this.controller = browserActivity;
        this.checking = state;
        clearing = state2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedFlags) {
        Composer composer = (Composer) composerArg;
        // Skips when the changed flags' low two bits equal 2 and the composer allows skipping.
        if ((((Number) changedFlags).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The same scroll state drives the scroll modifier applied to the column.
            ScrollState scrollPosition = ScrollKt.rememberScrollState(0, composer, 0, 1);
            Modifier modifier = PaddingKt.padding(ScrollKt.verticalScroll(SizeKt.FillWholeMaxSize, scrollPosition),
                    0.0F, 12, 1);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.spacedBy(20), Alignment.Companion.getStart(), composer, 6);
            int compositeKeyHash = composer.compoundKeyHash;
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            // Creates the column node on first composition and reuses it afterwards.
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(composer, ComposeUiNode.Companion.getSetMeasurePolicy(), columnPolicy);
            Updater.set(composer, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), locals);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key hash is applied only for a new node or when the remembered value differs
            // from the current compound key hash.
            if (composer.inserting || !Objects.equals(composer.rememberedValue(), compositeKeyHash)) {
                Updater.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setKeyHash);
            }
            Updater.set(composer, ComposeUiNode.Companion.getSetModifier(), materialized);
            BrowserActivity activity;
            // Each section gets a keyed composable lambda. BrowserPanelContent codes 6 and 7 pick
            // the panel bodies. The two SettingsContent argument orders pick the status body, fed
            // by checking, and the clearing body, fed by clearing.
            StartPage.showPanel("Pages", ComposableLambdaKt.rememberComposableLambda(1759083072, true, new BrowserPanelContent(activity = this.controller, 6), composer, 54));
            StartPage.showPanel("The Norrotia web", ComposableLambdaKt.rememberComposableLambda(1951813431, true, new SettingsContent(activity, this.checking), composer, 54));
            StartPage.showPanel("Fennec", ComposableLambdaKt.rememberComposableLambda(1961583992, true, new BrowserPanelContent(activity, 7), composer, 54));
            StartPage.showPanel("Browsing data", ComposableLambdaKt.rememberComposableLambda(1971354553, true, new SettingsContent(clearing, activity), composer, 54));
            composer.startReplaceGroup(1849434622);
            Object rememberedValue = composer.rememberedValue();
            Object empty = Composer.Empty;
            // The version name is looked up only on first composition and then remembered. A
            // failed lookup or a null name becomes an empty string, so the label then reads
            // "Norrotia Browser" with a trailing space.
            if (rememberedValue == empty) {
                String versionName;
                try {
                    versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                } catch (Throwable e) {
                    versionName = null;
                }
                rememberedValue = versionName;
                if (rememberedValue == null) {
                    rememberedValue = "";
                }
                composer.updateRememberedValue(rememberedValue);
            }
            String str = (String) rememberedValue;
            composer.endReplaceGroup();
            TextKt.Text("Norrotia Browser ".concat(str), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                    TextStyle.copy(FindBarComponents.bodyTextStyle, Palette.colorSuccess, TextUnitKt.getSp(13), null, null, 0L, 0L, null, 16777212), composer, 0, 0, 65534);
            // The button appears only when availableUpdate returns non-null.
            NewerVersionInfo update = activity.getAvailableUpdate();
            // This group is started whether or not there is an update, so the group structure is
            // the same in both cases.
            composer.startReplaceGroup(-1515414698);
            if (update != null) {
                String label = "Get version ".concat(update.version);
                composer.startReplaceGroup(-1633490746);
                // The single bar evaluates both changed calls on every pass, and the handler is
                // rebuilt when either the activity or the update differs.
                boolean changed = composer.changed(activity) | composer.changed(update);
                Object rememberedValue2 = composer.rememberedValue();
                if (changed || rememberedValue2 == empty) {
                    rememberedValue2 = new UriOpenAction(activity, update, 1);
                    composer.updateRememberedValue(rememberedValue2);
                }
                Function0 callback0 = (Function0) rememberedValue2;
                composer.endReplaceGroup();
                FindBarComponents.ChoiceButton(label, true, false, callback0, composer, 48, 4);
            }
            composer.endReplaceGroup();
            // Closes the column node opened by startReusableNode.
            composer.endNode();
        }
        return Unit.INSTANCE;
    }
}
