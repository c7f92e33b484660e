/*
 * Builds an Intent that opens a UserPickerActivity subclass, TaskCreateUserPickerActivity unless
 * another target is given. It carries the ids of users already selected. The array overload copies
 * the ids into a new ArrayList and delegates to the list setter, so both overloads write the one
 * extra that getSelectedUserIds reads.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.chatv2.ui.activity.UserPickerActivity;
import com.syvavia.task.ui.activity.TaskCreateUserPickerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OpenTaskUserPickerIntent extends EkoIntent {
    private static final String EXTRA_SELECTED_USER = "com.ekocustom.makro.intent.extra..selectedUser";

    /**
     * Accepts any UserPickerActivity subclass, so one extra layout serves several picker screens.
     */
    public OpenTaskUserPickerIntent(Context context, Class<? extends UserPickerActivity> target) {
        super(context, target);
    }

    public OpenTaskUserPickerIntent(Context context) {
        super(context, TaskCreateUserPickerActivity.class);
    }

    public OpenTaskUserPickerIntent setSelectedUserIds(ArrayList<String> userIds) {
        putStringArrayListExtra(EXTRA_SELECTED_USER, userIds);
        return this;
    }

    public OpenTaskUserPickerIntent setSelectedUserIds(String[] userIds) {
        setSelectedUserIds(new ArrayList<>(Arrays.asList(userIds)));
        return this;
    }

    /**
     * Returns null if no ids were set.
     */
    public static List<String> getSelectedUserIds(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_USER);
    }
}
