package app.browser;

import app.browser.bridge.BrowserStateHolder;
import app.callbacks.Callback0;
import app.callbacks.Callback1;
import app.proxy.NameList;
import app.proxy.PatUrls;
import app.proxy.ZoneManager;
import app.proxy.ZoneRegistry;
import app.relay.FennecRelay;
import app.text.MatchGroups;
import app.text.Parsing;
import app.text.StringUtils;
import app.text.UrlBuilder;
import app.util.Success;

import com.norrotia.browser.BrowserActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class UrlSubmitAction implements Callback1 {

    /**
     * 0 selects the navigation post and 1 the search submit; source, extra and handler hold
     * different types for each, which invoke casts by kind.
     */
    public final int kind;
    public final BrowserActivity activity;
    public final Object source;
    public final Object extra;
    public final Object handler;

    public UrlSubmitAction(Callback0 callback, BrowserActivity activity, String s, String tab) {
        this.kind = 0;
        this.activity = activity;
        this.source = s;
        this.extra = tab;
        this.handler = callback;
    }

    public UrlSubmitAction(BrowserActivity activity, H.d0_2 mutableState, Y.j_2 focusRequester, t0.Q0_2 softwareKeyboardController) {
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
                browserActivity.runOnUiThread(new UrlNavigationTask((Callback0) this.handler, browserActivity, (String) this.source, (String) this.extra));
                return Success.INSTANCE;
            default:
                BrowserActivity _this = this.activity;
                H.d0_2 search = (H.d0_2) this.source;
                Y.j_2 focusRequester = (Y.j_2) this.extra;
                t0.Q0_2 softwareKeyboardController = (t0.Q0_2) this.handler;
                String text = ((I0.t_2) search.getValue()).a.b;
                // With no current tab, or with only whitespace typed, nothing loads but the search
                // UI is still dismissed.
                BrowserTab popTab = _this.getCurrentTab();

                if (popTab != null) {
                    String trimmed = StringUtils.trim(text).toString();
                    if (trimmed.length() != 0) {
                        if (Parsing.startsWith(trimmed, "fp://", true)) {
                            _this.loadAddress(popTab, trimmed);
                        } else {
                            String host;
                            String formatted;
                            Pattern pattern;

                            Locale locale = Locale.ROOT;
                            // The host is lower-cased and stripped of one trailing slash, so
                            // "Wiki.Pat/" becomes "wiki.pat" for the relay lookup.
                            host = trimmed.toLowerCase(locale);
                            if (StringUtils.endsWith(host, "/")) {
                                host = host.substring(0, host.length() - 1);
                            }
                            if (FennecRelay.isEnabled(_this) && ((List) FennecRelay.cachedZone).contains(host)) {
                                if (ZoneManager.requireZones().zoneFor(host) == null) {
                                    _this.loadAddress(popTab, "fp://" + host + "/");
                                    FindBarComponents.DismissSearch(focusRequester, softwareKeyboardController, _this);
                                    return Success.INSTANCE;
                                }
                            }

                            // Group 1 of the pb pattern is the page name, lower-cased; an empty
                            // name is handled like "start".
                            BrowserStateHolder patUrlMatcher = N1.t_2.a(PatUrls.pbUrlPattern, StringUtils.trim(trimmed).toString());
                            String page;
                            String group;
                            if (patUrlMatcher != null && (group = (String) ((MatchGroups) patUrlMatcher.getItems()).get(1)) != null) {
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
                                    NameList names = ZoneManager.requireZones().names;

                                    // First zone suffix under which the single label is a known name.
                                    String zoneMatch = null;
                                    // Suffixes are tried in ZoneRegistry order, and the first
                                    // whose full name, "wiki." plus the suffix for input "wiki",
                                    // is in the name list wins.
                                    Iterator iterator = ZoneRegistry.suffixes.iterator();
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
                                                ? UrlBuilder.build("https://", lower, ".pat")
                                                : PatUrls.buildSearchUrl(trimmed);
                                    }
                                } else {
                                    String input = StringUtils.trim(trimmed).toString();
                                    pattern = Pattern.compile("^(https?)://", 66);

                                    if (pattern.matcher(input).find()) {
                                        formatted = input;
                                    } else {
                                        formatted = PatUrls.toHttpUrl(input);
                                        if (formatted == null) {
                                            // The host is the text before the first '/', then '?',
                                            // then '#', lower-cased; "Example.com:8080/a?b" gives
                                            // "example.com:8080".
                                            host = StringUtils.substringBefore(StringUtils.substringBefore(StringUtils.substringBefore(input, '/'), '?'), '#')
                                                    .toLowerCase(locale);
                                            formatted = StringUtils.contains(input, ' ')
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
                FindBarComponents.DismissSearch(focusRequester, softwareKeyboardController, _this);
                return Success.INSTANCE;
        }
    }
}
