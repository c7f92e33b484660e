/*
 * Builds the Intent for GroupSelectAssigneeActivity for one group. The constructor stores the
 * group id, and getGroupId reads it back under a key whose text matches the group key of the other
 * chooser intents here.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.form.activity.GroupSelectAssigneeActivity;

public class OpenGroupSelectAssigneeIntent extends UserChooserIntent {

    private static final String GROUP_ID = "com.ekocustom.makro.intent.extra..groupId";

    public OpenGroupSelectAssigneeIntent(Context context, String groupId) {
        super(context, GroupSelectAssigneeActivity.class);
        putExtra(GROUP_ID, groupId);
    }

    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }
}
