package com.syvavia.eko.intent;

import android.content.Context;

import com.syvavia.Group.RenovatedWorkSpace.WorkspaceActivity;

/**
 * Opens a workspace (a group with threads).
 * The screen is found by the action WORKSPACE (an intent-filter of the app's manifest): WorkspaceActivity,
 * which reads the group id under its own key.
 */
public class OpenWorkspaceIntent extends EkoIntent {

    public static final String ACTION_WORKSPACE = ACTION + "WORKSPACE";

    public OpenWorkspaceIntent(Context context, String groupId) {
        super(ACTION_WORKSPACE);
        setPackage(context.getPackageName());
        putExtra(EXTRA_GROUP_ID, groupId);
    }

    private static final String EXTRA_GROUP_ID = WorkspaceActivity.EXTRA_GROUP_ID;

    public static String getGroupId(android.content.Intent intent) {
        return intent.getStringExtra(EXTRA_GROUP_ID);
    }
}
