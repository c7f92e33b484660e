package com.syvavia.eko.intent;

import android.content.Context;

/**
 * Opens the photos and files shared in a group.
 * The screen is found by the action GROUP_MEDIA (an intent-filter of the app's manifest).
 */
public class GroupMediaIntent extends EkoIntent {

    public static final String ACTION_GROUP_MEDIA = ACTION + "GROUP_MEDIA";

    public GroupMediaIntent(Context context) {
        super(ACTION_GROUP_MEDIA);
        setPackage(context.getPackageName());
    }

    private static final String EXTRA_GROUP_ID = EXTRA + "group.id";

    public GroupMediaIntent setGroupId(String groupId) {
        putExtra(EXTRA_GROUP_ID, groupId);
        return this;
    }

    public static String getGroupId(android.content.Intent intent) {
        return intent.getStringExtra(EXTRA_GROUP_ID);
    }
}
