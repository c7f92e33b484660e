package com.syvavia.eko.intent;

import android.content.Context;

/**
 * Opens the archived threads (topics) of a group.
 * The screen is found by the action GROUP_ARCHIVED_THREAD (an intent-filter of the app's manifest):
 * ArchivedThreadActivity, which reads the group id through OpenArchivedThreadIntent (the same key).
 */
public class GroupArchivedThreadIntent extends EkoIntent {

    public static final String ACTION_GROUP_ARCHIVED_THREAD = ACTION + "GROUP_ARCHIVED_THREAD";

    public GroupArchivedThreadIntent(Context context) {
        super(ACTION_GROUP_ARCHIVED_THREAD);
        setPackage(context.getPackageName());
    }

    private static final String EXTRA_GROUP_ID = EXTRA + "group.id";

    public GroupArchivedThreadIntent setGroupId(String groupId) {
        putExtra(EXTRA_GROUP_ID, groupId);
        return this;
    }

    public static String getGroupId(android.content.Intent intent) {
        return intent.getStringExtra(EXTRA_GROUP_ID);
    }
}
