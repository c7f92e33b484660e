/*
 * Builds the intent that opens SearchChooseGroupMembersActivity with a group id and an optional
 * thread id as extras, and reads both back from a received intent.
 */
package com.syvavia.Commendation.groupmember.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvavia.search.intent.SearchIntent;

import java.util.Objects;

public class SearchChooseGroupMembersIntent extends SearchIntent {

    /**
     * These keys are shared by the constructor and both getters; a key that differs between
     * writing and reading would make the getter return null.
     */
    private static String EXTRA_GROUP_ID = "groupId";
    private static String EXTRA_THREAD_ID = "threadId";

    /**
     * @param context mandatory context
     * @param groupId mandatory groupId
     * @param threadId optional threadId or null
     */
    public SearchChooseGroupMembersIntent(Context context, String groupId, String threadId) {
        super(context, SearchChooseGroupMembersActivity.class);
        putExtra(EXTRA_GROUP_ID, groupId);
        // The thread id key is stored even when threadId is null; getThreadId then returns null,
        // just as it would for an absent key.
        putExtra(EXTRA_THREAD_ID, threadId);
    }


    /**
     * @return mandatory group id
     */
    public static String getGroupId(Intent intent) {
        Bundle extras = intent.getExtras();
        // Throws NullPointerException for an intent with no extras at all; an intent built by this
        // class always has them.
        Objects.requireNonNull(extras);
        return extras.getString(EXTRA_GROUP_ID);
    }

    /**
     * @return nullable thread id
     */
    public static String getThreadId(Intent intent) {
        Bundle extras = intent.getExtras();
        Objects.requireNonNull(extras);
        return extras.getString(EXTRA_THREAD_ID);
    }
}
