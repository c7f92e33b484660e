package com.syvavia.Models;

import androidx.annotation.StringRes;

import com.syvavia.eko.R;

/** Which messages of a group notify the user. */
public enum GroupNotificationType {
    ALL("all", R.string.group_notification_all, R.string.group_notification_all_v2),
    MENTION("mention", R.string.group_notification_mention, R.string.group_notification_mention_v2),
    NONE("none", R.string.group_notification_none, R.string.group_notification_none_v2);

    private final String apiKey;
    @StringRes
    private final int stringRes;
    @StringRes
    private final int stringResV2;

    GroupNotificationType(String apiKey, @StringRes int stringRes, @StringRes int stringResV2) {
        this.apiKey = apiKey;
        this.stringRes = stringRes;
        this.stringResV2 = stringResV2;
    }

    public String getApiKey() {
        return apiKey;
    }

    /** The level's name as the list of levels shows it. */
    @StringRes
    public int getStringRes() {
        return stringRes;
    }

    /** The level's name as the group's settings show the current one. */
    @StringRes
    public int getStringResV2() {
        return stringResV2;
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
