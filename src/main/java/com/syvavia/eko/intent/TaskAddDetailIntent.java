/*
 * Builds the implicit intent for the task composer. The constructor stores the title and assignee
 * ids, setGroupId and setThreadId optionally add where the task belongs, and the receiving screen
 * reads each value with the matching static getter.
 */
package com.syvavia.eko.intent;

import android.content.Context;

/**
 * Opens the full task composer with a title and assignees already chosen.
 * The screen is found by the action TASK_ADD_DETAIL (an intent-filter of the app's manifest).
 */
public class TaskAddDetailIntent extends EkoIntent {

    public static final String ACTION_TASK_ADD_DETAIL = ACTION + "TASK_ADD_DETAIL";

    public TaskAddDetailIntent(Context context, String title, String[] userIds) {
        super(ACTION_TASK_ADD_DETAIL);
        setPackage(context.getPackageName());
        putExtra(EXTRA_TITLE, title);
        // getUserIds returns null when no array was put, so readers must allow for having no
        // assignees.
        putExtra(EXTRA_USER_IDS, userIds);
    }

    private static final String EXTRA_TITLE = EXTRA + "task.title";
    private static final String EXTRA_USER_IDS = EXTRA + "task.user.ids";
    /**
     * Same key text as the group id extra in GroupMemberIntent.
     */
    private static final String EXTRA_GROUP_ID = EXTRA + "group.id";
    private static final String EXTRA_THREAD_ID = EXTRA + "thread.id";

    public TaskAddDetailIntent setGroupId(String groupId) {
        putExtra(EXTRA_GROUP_ID, groupId);
        return this;
    }

    public TaskAddDetailIntent setThreadId(String threadId) {
        putExtra(EXTRA_THREAD_ID, threadId);
        return this;
    }

    public static String getTitle(android.content.Intent intent) {
        return intent.getStringExtra(EXTRA_TITLE);
    }

    public static String[] getUserIds(android.content.Intent intent) {
        return intent.getStringArrayExtra(EXTRA_USER_IDS);
    }

    /**
     * Returns null when setGroupId was never called; getThreadId works the same way.
     */
    public static String getGroupId(android.content.Intent intent) {
        return intent.getStringExtra(EXTRA_GROUP_ID);
    }

    public static String getThreadId(android.content.Intent intent) {
        return intent.getStringExtra(EXTRA_THREAD_ID);
    }
}
