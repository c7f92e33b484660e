/*
 * Opens CardSearchActivity with only the hashtag, which CardSearchIntent.getHashTag reads;
 * CardSearchIntent.isArchived then reads false by default.
 */
package com.syvavia.card.intent

import android.content.Context
import android.content.Intent
import com.syvavia.card.activity.CardSearchActivity

/** Searching the cards for a hashtag. */
class HashTagSearchIntent(context: Context, hashTag: String?) : Intent(context, CardSearchActivity::class.java) {
    init {
        putExtra(EXTRA_HASH_TAG, hashTag)
    }
}
