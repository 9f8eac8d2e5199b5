/*
 * Helpers for Fennec page addresses (fp://host/path): splitHost cuts one into its lower-case host
 * and its path, normalize writes it in the one form history and the page store key on.
 */
package app.core;

import java.util.Locale;

import kotlin.Pair;

public final class UrlHelper {
    private UrlHelper() {
    }

    /** Pair(host, path starting with "/") for an fp:// address with a host, else null. */
    public static Pair splitHost(String url) {
        String trimmed = url.trim();
        if (!trimmed.toLowerCase(Locale.ROOT).startsWith("fp://")) {
            return null;
        }
        String rest = trimmed.substring(5);
        int slash = rest.indexOf('/');
        String host = (slash < 0 ? rest : rest.substring(0, slash)).toLowerCase(Locale.ROOT);
        if (host.isEmpty()) {
            return null;
        }
        return new Pair(host, slash < 0 ? "/" : rest.substring(slash));
    }

    /** fp://Host  becomes fp://host/; any other address is only trimmed. */
    public static String normalize(String url) {
        Pair parts = splitHost(url);
        return parts == null ? url.trim() : "fp://" + parts.getFirst() + parts.getSecond();
    }
}
