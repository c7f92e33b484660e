package com.syvavia.unlock.hub.intent

import android.content.Context
import android.content.Intent
import com.syvavia.unlock.hub.HubAddMembersActivity

/**
 * Picks the members of a new hub, with the members chosen so far selected; the picker answers with
 * the ids under "INTENT_USERS".
 */
object HubAddMembersIntent {
    const val SELECTED_USERS = "INTENT_USERS"

    fun newIntent(context: Context, memberIds: List<String>): Intent =
        Intent(context, HubAddMembersActivity::class.java)
            .putStringArrayListExtra(SELECTED_USERS, ArrayList(memberIds))
}
