/*
 * Intent for CardAddPeopleActivity that carries the card id as an extra. Its static reader gives
 * an empty string when the extra is missing.
 */
package com.syvavia.card.intent

import android.content.Context
import android.content.Intent
import com.syvavia.card.activity.CardAddPeopleActivity

/** Adding people to a card (the card's sharing). */
class CardAddPeopleIntent(context: Context, cardId: String?) : Intent(context, CardAddPeopleActivity::class.java) {
    init {
        putExtra(EXTRA_CARD_ID, cardId)
    }

    companion object {
        /**
         * A null card id passed to the constructor also reads back as an empty string.
         */
        @JvmStatic
        fun getCardId(intent: Intent): String = intent.getStringExtra(EXTRA_CARD_ID).orEmpty()
    }
}
