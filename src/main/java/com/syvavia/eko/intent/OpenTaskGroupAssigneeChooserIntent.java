/*
 * Builds the Intent for GroupTaskAssigneeChooserActivity. The constructor stores the group id and
 * setTaskTitle optionally adds a title, and both are read back through static getters.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.NewGroup.GroupTaskAssigneeChooserActivity;

public class OpenTaskGroupAssigneeChooserIntent extends UserChooserIntent {

    private static final String GROUP_ID = "com.ekocustom.makro.intent.extra..groupId";
    /**
     * Unlike GROUP_ID, this key is public, so other code can read or write the task title extra
     * directly without these helpers.
     */
    public static final String TASK_TITLE = "com.ekocustom.makro.intent.extra..taskTitle";

    public OpenTaskGroupAssigneeChooserIntent(Context context, String groupId) {
        super(context, GroupTaskAssigneeChooserActivity.class);
        putExtra(GROUP_ID, groupId);
    }

    public OpenTaskGroupAssigneeChooserIntent setTaskTitle(String title) {
        putExtra(TASK_TITLE, title);
        return this;
    }

    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }

    public static String getTaskTitle(Intent intent) {
        return intent.getStringExtra(TASK_TITLE);
    }

}
