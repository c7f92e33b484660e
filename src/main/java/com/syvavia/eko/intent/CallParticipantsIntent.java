/*
 * Builds an explicit intent for the call-participants screen of one group, carrying the group id
 * as a string extra that getGroupId reads back on the receiving side.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;


/** Opens the participants of the call of a group. */
public class CallParticipantsIntent extends EkoIntent {
    private static final String EXTRA_GROUP_ID = EXTRA + "group.id";

    public CallParticipantsIntent(Context context, String groupId) {
        super(ACTION + "CALL_PARTICIPANTS");
        setClassName(context, Screens.name("chatv2.ui.activity.CallParticipantsActivity"));
        putExtra(EXTRA_GROUP_ID, groupId);
    }

    /**
     * Returns null if the intent has no extra under this key.
     */
    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(EXTRA_GROUP_ID);
    }
}
