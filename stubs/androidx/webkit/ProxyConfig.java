/*
 * Stands in for androidx.webkit.ProxyConfig (androidx.webkit, not served here): the proxy rules,
 * the bypass rules and whether the bypass list is reversed (only listed hosts use the proxy).
 */
package androidx.webkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProxyConfig {
    public static final String MATCH_HTTP = "http";
    public static final String MATCH_HTTPS = "https";
    public static final String MATCH_ALL_SCHEMES = "*";

    private final List<ProxyRule> proxyRules;
    private final List<String> bypassRules;
    private final boolean reverseBypass;

    public ProxyConfig(List<ProxyRule> proxyRules, List<String> bypassRules, boolean reverseBypass) {
        this.proxyRules = proxyRules;
        this.bypassRules = bypassRules;
        this.reverseBypass = reverseBypass;
    }

    public List<ProxyRule> getProxyRules() {
        return Collections.unmodifiableList(proxyRules);
    }

    public List<String> getBypassRules() {
        return Collections.unmodifiableList(bypassRules);
    }

    public boolean isReverseBypassEnabled() {
        return reverseBypass;
    }

    /** One proxy URL with the schemes it serves. */
    public static final class ProxyRule {
        private final String schemeFilter;
        private final String url;

        public ProxyRule(String schemeFilter, String url) {
            this.schemeFilter = schemeFilter;
            this.url = url;
        }

        public ProxyRule(String url) {
            this(MATCH_ALL_SCHEMES, url);
        }

        public String getSchemeFilter() {
            return schemeFilter;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return schemeFilter + "=" + url;
        }
    }

    /**
     * Unlike the androidx.webkit Builder, this one has no addDirect, bypassSimpleHostnames or
     * removeImplicitRules, and no constructor that copies an existing ProxyConfig, so only proxy
     * URLs, bypass rules and the reverse-bypass flag can be set.
     */
    public static final class Builder {
        private final List<ProxyRule> proxyRules = new ArrayList<>();
        private final List<String> bypassRules = new ArrayList<>();
        private boolean reverseBypass;

        public Builder addProxyRule(String proxyUrl) {
            proxyRules.add(new ProxyRule(proxyUrl));
            return this;
        }

        public Builder addProxyRule(String proxyUrl, String schemeFilter) {
            proxyRules.add(new ProxyRule(schemeFilter, proxyUrl));
            return this;
        }

        public Builder addBypassRule(String bypassRule) {
            bypassRules.add(bypassRule);
            return this;
        }

        public Builder setReverseBypassEnabled(boolean reverseBypass) {
            this.reverseBypass = reverseBypass;
            return this;
        }

        public ProxyConfig build() {
            return new ProxyConfig(new ArrayList<>(proxyRules), new ArrayList<>(bypassRules), reverseBypass);
        }
    }
}
