package com.syvavia.card.intent

import android.content.Context
import android.content.Intent
import com.syvavia.card.activity.CardAutoSaveActivity
import com.syvavia.card.data.repository.Cards

/**
 * The card screen: an existing card (cardId), or a new one (no id), made in a chat when threadId
 * and groupId are given.
 */
class CardIntent private constructor(context: Context, cardId: String?, threadId: String?, groupId: String?) :
    Intent(context, CardAutoSaveActivity::class.java) {

    constructor(context: Context) : this(context, null, null, null)

    constructor(context: Context, cardId: String) : this(context, cardId, null, null)

    constructor(context: Context, threadId: String?, groupId: String?) : this(context, null, threadId, groupId)

    init {
        putExtra(EXTRA_CARD_ID, cardId ?: Cards.NO_CARD_ID)
        threadId?.let { putExtra(EXTRA_THREAD_ID, it) }
        groupId?.let { putExtra(EXTRA_GROUP_ID, it) }
    }

    companion object {
        /** The card's id, or Cards.NO_CARD_ID for a new card. */
        @JvmStatic
        fun getCardId(intent: Intent): String = intent.getStringExtra(EXTRA_CARD_ID) ?: Cards.NO_CARD_ID

        @JvmStatic
        fun getThreadId(intent: Intent): String? = intent.getStringExtra(EXTRA_THREAD_ID)

        @JvmStatic
        fun getGroupId(intent: Intent): String? = intent.getStringExtra(EXTRA_GROUP_ID)
    }
}
