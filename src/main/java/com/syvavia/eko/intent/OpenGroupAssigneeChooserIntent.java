/*
 * Targets the group-assignee chooser as a user-chooser intent and fixes the group id at
 * construction, so every instance carries one; getGroupId reads it back.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.NewGroup.GroupAssigneeChooserActivity;

public class OpenGroupAssigneeChooserIntent extends UserChooserIntent {
    private static final String GROUP_ID = EXTRA + ".groupId";

    public OpenGroupAssigneeChooserIntent(Context packageContext, String groupId) {
        super(packageContext, GroupAssigneeChooserActivity.class);
        putExtra(GROUP_ID, groupId);
    }

    public static String getGroupId(Intent data) {
        return data.getStringExtra(GROUP_ID);
    }
}
