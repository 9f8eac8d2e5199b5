package app.browser;

import java.util.UUID;

/**
 * Holds the three strings given at construction plus a shortId taken from a freshly generated
 * random UUID, so two links with equal fields still get different shortIds.
 */
public final class TogetherLink {
    /**
     * The match must end the address. Group 1 is 6 to 32 lowercase hex characters, group 2 is 8 to
     * 64 letters, digits, '_' or '-', and group 3 is 3 to 253 lowercase letters, digits, dots or
     * hyphens.
     */
    public static final kotlin.text.Regex pattern = new kotlin.text.Regex("#pat-together=([0-9a-f]{6,32})\\.([A-Za-z0-9_-]{8,64})\\.([a-z0-9.-]{3,253})$");
    public final String relay;
    public final String room;
    public final String key;
    public final String shortId;

    public TogetherLink(String room, String key, String relay) {
        this.room = room;
        this.key = key;
        this.relay = relay;
        String uuid = UUID.randomUUID().toString();
        this.shortId = kotlin.text.StringsKt.take(uuid, 12);
    }
}
