/*
 * Lists the message kinds with the string the app server uses for each, and maps such a string
 * back to its kind.
 */
package com.syvavia.Models;

/** The kinds of message by the name the app server gives them. */
public enum MessageType {
    TEXT("text"),
    IMAGE("image"),
    VIDEO("video"),
    AUDIO("audio"),
    FILE("file"),
    STICKER("sticker"),
    RECOGNITION("recognition"),
    UNLOCK("unlock"),
    BOT("bot"),
    EVENT("event"),
    UNKNOWN("unknown");

    private final String apiKey;

    MessageType(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    /**
     * A linear, case-sensitive match on apiKey: "image" gives IMAGE, while "Image" or null gives
     * UNKNOWN, since apiKey.equals(null) is false.
     */
    public static MessageType fromApiString(String apiString) {
        for (MessageType t : values()) {
            if (t.apiKey.equals(apiString)) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
