package com.elvivik.socialcloud.sdk.model.chat.member;

/**
 * A user's membership of a channel or community, with the server's name for it.
 */
public enum AmityMembershipType {
    NONE("none"),
    MEMBER("member"),
    BANNED("banned");

    private final String apiKey;

    AmityMembershipType(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public static AmityMembershipType enumOf(String apiKey) {
        for (AmityMembershipType type : values()) {
            if (type.apiKey.equals(apiKey)) {
                return type;
            }
        }
        return NONE;
    }
}
