/*
 * Builds and reads the intent for LinkCardActivity; each getter reads back one extra that
 * newIntent writes.
 */
package com.syvavia.card.intent

import android.content.Context
import android.content.Intent
import com.syvavia.card.activity.LinkCardActivity

/** Linking another card into a card (after componentId), saved at once when autoSave. */
object LinkCardIntent {

    @JvmStatic
    fun newIntent(context: Context, cardId: String, componentId: String?, autoSave: Boolean): Intent =
        Intent(context, LinkCardActivity::class.java)
            .putExtra(EXTRA_CARD_ID, cardId)
            .putExtra(EXTRA_COMPONENT_ID, componentId)
            .putExtra(EXTRA_AUTO_SAVE, autoSave)

    @JvmStatic
    fun getCardId(intent: Intent): String? = intent.getStringExtra(EXTRA_CARD_ID)

    /**
     * Null when newIntent was given no component id, since the null is stored as is.
     */
    @JvmStatic
    fun getComponentIdExtra(intent: Intent): String? = intent.getStringExtra(EXTRA_COMPONENT_ID)

    /**
     * An absent extra reads as false, so auto-save is off unless newIntent set it.
     */
    @JvmStatic
    fun isAutoSave(intent: Intent): Boolean = intent.getBooleanExtra(EXTRA_AUTO_SAVE, false)
}
