/*
 * Opens CardsInChatActivity with the chat's group id. A null groupId is put as is, so getGroupId
 * then returns null.
 */
package com.syvavia.card.intent

import android.content.Context
import android.content.Intent
import com.syvavia.card.activity.CardsInChatActivity

/** The cards of a chat. */
class CardsInChatIntent(context: Context?, groupId: String?) : Intent(context, CardsInChatActivity::class.java) {
    init {
        putExtra(EXTRA_GROUP_ID, groupId)
    }

    companion object {
        @JvmStatic
        fun getGroupId(intent: Intent): String? = intent.getStringExtra(EXTRA_GROUP_ID)
    }
}
