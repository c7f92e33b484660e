package com.syvavia.eko.intent;

import android.content.Context;

/**
 * Opens the engagement indicator (who read what) of a group.
 * The screen is found by the action GROUP_ENGAGEMENT (an intent-filter of the app's manifest).
 */
public class GroupEngagementIntent extends EkoIntent {

    public static final String ACTION_GROUP_ENGAGEMENT = ACTION + "GROUP_ENGAGEMENT";

    public GroupEngagementIntent(Context context) {
        super(ACTION_GROUP_ENGAGEMENT);
        setPackage(context.getPackageName());
    }

    private static final String EXTRA_GROUP_ID = EXTRA + "group.id";

    public GroupEngagementIntent setGroupId(String groupId) {
        putExtra(EXTRA_GROUP_ID, groupId);
        return this;
    }

    public static String getGroupId(android.content.Intent intent) {
        return intent.getStringExtra(EXTRA_GROUP_ID);
    }
}
