package app.browser;

import kotlin.text.MatchResult;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.proxy.NameList;
import app.proxy.PatUrls;
import app.proxy.ZoneManager;
import app.proxy.ZoneRegistry;
import app.relay.FennecRelay;
import kotlin.text.StringsKt;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.text.input.TextFieldValue;

import com.norrotia.browser.BrowserActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class UrlSubmitAction implements Function1 {

    /**
     * 0 selects the navigation post and 1 the search submit; source, extra and handler hold
     * different types for each, which invoke casts by kind.
     */
    public final int kind;
    public final BrowserActivity activity;
    public final Object source;
    public final Object extra;
    public final Object handler;

    public UrlSubmitAction(Function0 callback, BrowserActivity activity, String s, String tab) {
        this.kind = 0;
        this.activity = activity;
        this.source = s;
        this.extra = tab;
        this.handler = callback;
    }

    public UrlSubmitAction(BrowserActivity activity, MutableState mutableState, FocusManager focusRequester, SoftwareKeyboardController softwareKeyboardController) {
        this.kind = 1;
        this.activity = activity;
        this.source = mutableState;
        this.extra = focusRequester;
        this.handler = softwareKeyboardController;
    }

    @Override // app.callbacks.Callback1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                BrowserActivity browserActivity = this.activity;
                browserActivity.runOnUiThread(new UrlNavigationTask((Function0) this.handler, browserActivity, (String) this.source, (String) this.extra));
                return Unit.INSTANCE;
            default:
                BrowserActivity _this = this.activity;
                MutableState search = (MutableState) this.source;
                FocusManager focusRequester = (FocusManager) this.extra;
                SoftwareKeyboardController softwareKeyboardController = (SoftwareKeyboardController) this.handler;
                String text = ((TextFieldValue) search.getValue()).getText();
                // With no current tab, or with only whitespace typed, nothing loads but the search
                // UI is still dismissed.
                BrowserTab popTab = _this.getCurrentTab();

                if (popTab != null) {
                    String trimmed = StringsKt.trim((CharSequence) text).toString();
                    if (trimmed.length() != 0) {
                        if (StringsKt.startsWith(trimmed, "fp://", true)) {
                            _this.loadAddress(popTab, trimmed);
                        } else {
                            String host;
                            String formatted;
                            Pattern pattern;

                            Locale locale = Locale.ROOT;
                            // The host is lower-cased and stripped of one trailing slash, so
                            // "Wiki.Pat/" becomes "wiki.pat" for the relay lookup.
                            host = trimmed.toLowerCase(locale);
                            if (StringsKt.endsWith(host, "/", false)) {
                                host = host.substring(0, host.length() - 1);
                            }
                            if (FennecRelay.isEnabled(_this) && ((List) FennecRelay.cachedZone).contains(host)) {
                                if (ZoneManager.requireZones().findEntry(host) == null) {
                                    _this.loadAddress(popTab, "fp://" + host + "/");
                                    FindBarComponents.handleUrlBarDismiss(focusRequester, softwareKeyboardController, _this);
                                    return Unit.INSTANCE;
                                }
                            }

                            // Group 1 of the pb pattern is the page name, lower-cased; an empty
                            // name is handled like "start".
                            MatchResult patUrlMatcher = PatUrls.pbUrlPattern.matchEntire(StringsKt.trim((CharSequence) trimmed).toString());
                            String page;
                            String group;
                            if (patUrlMatcher != null && (group = patUrlMatcher.getGroupValues().get(1)) != null) {
                                page = group.toLowerCase(locale);
                            } else {
                                page = null;
                            }

                            // Internal pages change the activity directly and never reach the URL
                            // safety check used for web addresses.
                            if (page != null) {
                                switch (page) {
                                    case "":
                                    case "start":
                                        // "start" and an empty name open and select a fresh tab
                                        // and clear the pending load.
                                        _this.selectTab(_this.createTab(null, null));
                                        _this.setPendingLoad(null);
                                        break;
                                    case "bookmarks":
                                        _this.setPendingLoad(SidebarSection.Bookmarks);
                                        break;
                                    case "history":
                                        _this.setPendingLoad(SidebarSection.History);
                                        break;
                                    case "settings":
                                        _this.setPendingLoad(SidebarSection.Settings);
                                        break;
                                    case "about":
                                        _this.setPendingLoad(SidebarSection.Settings);
                                        break;
                                    case "downloads":
                                        _this.setPendingLoad(SidebarSection.Downloads);
                                        break;
                                    default:
                                        // Unknown names only show a toast; no navigation happens.
                                        _this.showToast("Example Navigator has no page called pb://" + page);
                                        break;
                                }
                            } else {
                                String lower = trimmed.toLowerCase(locale);
                                // Matches one DNS label of 1 to 63 characters made of letters,
                                // digits and inner hyphens, such as "wiki" but not "-wiki" or
                                // "wiki.org".
                                pattern = Pattern.compile("^[a-z0-9]([a-z0-9-]{0,61}[a-z0-9])?$");

                                if (pattern.matcher(lower).matches()) {
                                    NameList names = ZoneManager.requireZones().zone;

                                    // First zone suffix under which the single label is a known name.
                                    String zoneMatch = null;
                                    // Suffixes are tried in ZoneRegistry order, and the first
                                    // whose full name, "wiki." plus the suffix for input "wiki",
                                    // is in the name list wins.
                                    Iterator iterator = ZoneRegistry.activeZones.iterator();
                                    while (iterator.hasNext()) {
                                        String candidate = (String) iterator.next();
                                        if (names != null && names.entries.containsKey(lower + "." + candidate)) {
                                            zoneMatch = candidate;
                                            break;
                                        }
                                    }

                                    if (zoneMatch != null) {
                                        formatted = "https://" + lower + "." + zoneMatch;
                                    } else {
                                        formatted = names == null
                                                ? "https://" + lower + ".pat"
                                                : PatUrls.buildSearchUrl(trimmed);
                                    }
                                } else {
                                    String input = StringsKt.trim((CharSequence) trimmed).toString();
                                    pattern = Pattern.compile("^(https?)://", 66);

                                    if (pattern.matcher(input).find()) {
                                        formatted = input;
                                    } else {
                                        formatted = PatUrls.toHttpUrl(input);
                                        if (formatted == null) {
                                            // The host is the text before the first '/', then '?',
                                            // then '#', lower-cased; "Example.com:8080/a?b" gives
                                            // "example.com:8080".
                                            host = input.split("[/?#]", 2)[0]
                                                    .toLowerCase(locale);
                                            formatted = StringsKt.contains(input, ' ', false)
                                                    ? null
                                                    : (ZoneRegistry.isZone(host)
                                                    || host.equals("localhost"))
                                                    ? "https://".concat(input)
                                                    : (Pattern.compile("^[a-z0-9-]+(\\.[a-z0-9-]+)*\\.[a-z]{2,}(:\\d+)?$").matcher(host).matches())
                                                    ? "https://".concat(input)
                                                    : (Pattern.compile("^\\d{1,3}(\\.\\d{1,3}){3}(:\\d+)?$").matcher(host).matches())
                                                    ? "https://".concat(input)
                                                    : null;
                                        }
                                    }

                                    if (formatted == null) {
                                        formatted = PatUrls.buildSearchUrl(trimmed);
                                    }
                                }

                                // The chosen URL is not loaded here; it goes to checkUrlSafety
                                // together with a kind 1 TabActionCallback for the current tab.
                                TabActionCallback confirm = new TabActionCallback(_this, popTab, formatted, 1);
                                _this.checkUrlSafety(formatted, confirm);
                            }
                        }
                    }
                }

                // Reached by every path except the relay shortcut, which dismisses on its own
                // before returning.
                FindBarComponents.handleUrlBarDismiss(focusRequester, softwareKeyboardController, _this);
                return Unit.INSTANCE;
        }
    }
}
