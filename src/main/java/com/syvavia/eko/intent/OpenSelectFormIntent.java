/*
 * Builds the Intent for SelectFormTemplateActivity, carrying optional group and thread ids that
 * the activity reads back with the matching static getters.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.form.activity.SelectFormTemplateActivity;

public class OpenSelectFormIntent extends EkoIntent {

    /**
     * These literals match the group and thread keys in OpenGroupHierarchyAssigneeChooserIntent,
     * so each class's getters can read ids stored by the other. Each getter returns null if its
     * setter was skipped.
     */
    private static final String GROUP_ID = "com.ekocustom.makro.intent.extra..groupId";
    private static final String THREAD_ID = "com.ekocustom.makro.intent.extra..threadId";

    public OpenSelectFormIntent(Context context) {
        super(context, SelectFormTemplateActivity.class);
    }

    public OpenSelectFormIntent setGroupId(String groupId) {
        putExtra(GROUP_ID, groupId);
        return this;
    }

    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }

    public OpenSelectFormIntent setThreadId(String threadId) {
        putExtra(THREAD_ID, threadId);
        return this;
    }

    public static String getThreadId(Intent intent) {
        return intent.getStringExtra(THREAD_ID);
    }
}
