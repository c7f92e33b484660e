/*
 * Builds and reads the intent for CardImageViewerActivity. The three getters read back the extras
 * that newIntent writes, under the keys shared with the other card intents.
 */
package com.syvavia.card.intent

import android.content.Context
import android.content.Intent
import com.syvavia.card.activity.CardImageViewerActivity

/** Viewing a card's images full screen (a gallery's, starting at subComponentId, or a photo's). */
object CardImagePreviewIntent {

    /**
     * A null subComponentId is still put, so getSubComponentId returns null, just as when the
     * extra is absent.
     */
    @JvmStatic
    fun newIntent(context: Context, cardId: String, parentComponentId: String, subComponentId: String?): Intent =
        Intent(context, CardImageViewerActivity::class.java)
            .putExtra(EXTRA_CARD_ID, cardId)
            .putExtra(EXTRA_PARENT_COMPONENT_ID, parentComponentId)
            .putExtra(EXTRA_SUB_COMPONENT_ID, subComponentId)

    @JvmStatic
    fun getCardId(intent: Intent): String? = intent.getStringExtra(EXTRA_CARD_ID)

    @JvmStatic
    fun getParentComponentId(intent: Intent): String? = intent.getStringExtra(EXTRA_PARENT_COMPONENT_ID)

    @JvmStatic
    fun getSubComponentId(intent: Intent): String? = intent.getStringExtra(EXTRA_SUB_COMPONENT_ID)
}
