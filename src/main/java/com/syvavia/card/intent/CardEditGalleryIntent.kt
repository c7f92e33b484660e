/*
 * Builds and reads the intent that opens CardEditGalleryActivity for one card's gallery component.
 * Both ids travel as extras under the keys shared with the other card intents.
 */
package com.syvavia.card.intent

import android.content.Context
import android.content.Intent
import com.syvavia.card.activity.CardEditGalleryActivity

/** Editing (selecting, deleting) the images of a card's gallery component. */
object CardEditGalleryIntent {

    @JvmStatic
    fun newIntent(context: Context, cardId: String, parentComponentId: String): Intent =
        Intent(context, CardEditGalleryActivity::class.java)
            .putExtra(EXTRA_CARD_ID, cardId)
            .putExtra(EXTRA_PARENT_COMPONENT_ID, parentComponentId)

    /**
     * A missing card id comes back as an empty string, never null.
     */
    @JvmStatic
    fun getCardId(intent: Intent): String = intent.getStringExtra(EXTRA_CARD_ID).orEmpty()

    @JvmStatic
    fun getParentComponentId(intent: Intent): String? = intent.getStringExtra(EXTRA_PARENT_COMPONENT_ID)
}
