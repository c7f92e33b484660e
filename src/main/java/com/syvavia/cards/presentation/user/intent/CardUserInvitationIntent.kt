/*
 * Builds the intent that opens CardUserInvitationActivity with a card id and user ids, and reads
 * them back with defaults.
 */
package com.syvavia.cards.presentation.user.intent

import android.content.Context
import android.content.Intent
import com.syvavia.cards.presentation.user.activity.CardUserInvitationActivity

/** Confirming that [userIds] get the card [cardId] shared with them (result OK once done). */
class CardUserInvitationIntent(context: Context, cardId: String, userIds: Array<String>) :
    Intent(context, CardUserInvitationActivity::class.java) {

    init {
        putExtra(EXTRA_CARD_ID, cardId)
        putExtra(EXTRA_USER_IDS, userIds)
    }

    companion object {
        private const val EXTRA_CARD_ID = "com.syvavia.cards.extra.CARD_ID"
        private const val EXTRA_USER_IDS = "com.syvavia.cards.extra.USER_IDS"

        /**
         * Returns an empty string when the extra is missing, as getUserIds returns an empty array,
         * so callers never see null.
         */
        @JvmStatic
        fun getCardId(intent: Intent): String = intent.getStringExtra(EXTRA_CARD_ID).orEmpty()

        @JvmStatic
        fun getUserIds(intent: Intent): Array<String> = intent.getStringArrayExtra(EXTRA_USER_IDS) ?: emptyArray()
    }
}
