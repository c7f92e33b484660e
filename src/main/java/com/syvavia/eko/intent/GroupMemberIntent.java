/*
 * Builds the implicit intent for the group member screen. The sender chains setGroupId and
 * setCanManageMember on a new instance, and the receiving screen reads each value with the
 * matching static getter.
 */
package com.syvavia.eko.intent;

import android.content.Context;

/**
 * Opens the members of a group.
 * The screen is found by the action GROUP_MEMBER (an intent-filter of the app's manifest).
 */
public class GroupMemberIntent extends EkoIntent {

    public static final String ACTION_GROUP_MEMBER = ACTION + "GROUP_MEMBER";

    public GroupMemberIntent(Context context) {
        super(ACTION_GROUP_MEMBER);
        // Limiting resolution to the app's own package stops other apps' filters for the same
        // action from matching.
        setPackage(context.getPackageName());
    }

    private static final String EXTRA_GROUP_ID = EXTRA + "group.id";

    public GroupMemberIntent setGroupId(String groupId) {
        putExtra(EXTRA_GROUP_ID, groupId);
        return this;
    }

    public static String getGroupId(android.content.Intent intent) {
        return intent.getStringExtra(EXTRA_GROUP_ID);
    }

    private static final String EXTRA_CAN_MANAGE_MEMBER = EXTRA + "can.manage.member";

    public GroupMemberIntent setCanManageMember(boolean canManageMember) {
        putExtra(EXTRA_CAN_MANAGE_MEMBER, canManageMember);
        return this;
    }

    /**
     * When the extra is absent this reads false, so managing stays off unless the sender turned it
     * on.
     */
    public static boolean getCanManageMember(android.content.Intent intent) {
        return intent.getBooleanExtra(EXTRA_CAN_MANAGE_MEMBER, false);
    }
}
