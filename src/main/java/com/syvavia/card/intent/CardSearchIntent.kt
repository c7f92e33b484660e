package com.syvavia.card.intent

import android.content.Context
import android.content.Intent
import com.syvavia.card.activity.CardSearchActivity

/** Searching the cards (of a chat when groupId is given; the archived ones when archived). */
class CardSearchIntent(context: Context, groupId: String?, archived: Boolean) : Intent(context, CardSearchActivity::class.java) {
    init {
        groupId?.let { putExtra(EXTRA_GROUP_ID, it) }
        putExtra(EXTRA_ARCHIVED, archived)
    }

    companion object {
        @JvmStatic
        fun getGroupId(intent: Intent): String? = intent.getStringExtra(EXTRA_GROUP_ID)

        @JvmStatic
        fun isArchived(intent: Intent): Boolean = intent.getBooleanExtra(EXTRA_ARCHIVED, false)

        /** The hashtag searched for (HashTagSearchIntent), or null. */
        @JvmStatic
        fun getHashTag(intent: Intent): String? = intent.getStringExtra(EXTRA_HASH_TAG)
    }
}
