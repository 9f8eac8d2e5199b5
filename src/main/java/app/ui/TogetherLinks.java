/*
 * Splits a together link off an address: TogetherLink.pattern must end the address, its groups are
 * the room, the key and the relay. split gives (the address without the link, the TogetherLink),
 * or (the address unchanged, null) when it carries none.
 */
package app.ui;

import app.browser.TogetherLink;

import kotlin.Pair;
import kotlin.text.MatchResult;

public final class TogetherLinks {
    public static Pair<String, TogetherLink> split(String address) {
        MatchResult match = TogetherLink.pattern.find(address, 0);
        if (match == null) {
            return new Pair<>(address, null);
        }
        String rest = address.substring(0, match.getRange().getFirst());
        return new Pair<>(rest, new TogetherLink(match.getGroupValues().get(1), match.getGroupValues().get(2),
                match.getGroupValues().get(3)));
    }
}
