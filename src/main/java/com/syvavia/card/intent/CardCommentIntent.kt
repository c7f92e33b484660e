/*
 * Intent for CardCommentActivity that carries the card id as an extra.
 */
package com.syvavia.card.intent

import android.content.Context
import android.content.Intent
import com.syvavia.card.activity.CardCommentActivity

/** The comments of a card. */
class CardCommentIntent(context: Context, cardId: String) : Intent(context, CardCommentActivity::class.java) {
    init {
        putExtra(EXTRA_CARD_ID, cardId)
    }

    companion object {
        /**
         * Gives an empty string, never null, when the extra is missing.
         */
        @JvmStatic
        fun getCardId(intent: Intent): String = intent.getStringExtra(EXTRA_CARD_ID).orEmpty()
    }
}
