package com.syvavia.Models;

/** Which messages of a group notify the user. */
public enum GroupNotificationType {
    ALL("all"),
    MENTION("mention"),
    NONE("none");

    private final String apiKey;

    GroupNotificationType(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    /** ALL for names the app doesn't know. */
    public static GroupNotificationType fromApiString(String apiString) {
        for (GroupNotificationType t : values()) {
            if (t.apiKey.equals(apiString)) {
                return t;
            }
        }
        return ALL;
    }
}
