/*
 * Lists a chat's cards and offers a "+" menu item for a new one. load runs in onResume, so the
 * list is fetched on first show and again each time the user returns from another screen. Each
 * load asks for up to 100 cards of the chat id from the intent and maps them to rows on the io
 * thread.
 */
package com.syvavia.card.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.syvavia.card.domain.legacy.GetCardsLegacyUC
import com.syvavia.card.intent.CardIntent
import com.syvavia.card.intent.CardsInChatIntent
import com.syvavia.card.model.cardquery.CardQueryOption
import com.syvavia.eko.R
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The cards of a chat, most recently active first. A tap opens a card; "+" makes a new card in
 * the chat.
 */
class CardsInChatActivity : CardSimpleListActivity() {

    override fun screenTitle(): CharSequence = getString(R.string.general_cards)

    /**
     * Each resume starts a new request without disposing earlier ones, which end only at DESTROY.
     * If two loads overlap, the later one to arrive sets the rows.
     */
    override fun onResume() {
        super.onResume()
        load()
    }

    private fun load() {
        val groupId = CardsInChatIntent.getGroupId(intent)
        showLoading(true)
        GetCardsLegacyUC.execute(CardQueryOption(groupId = groupId, limit = 100))
            .map { cards ->
                CardRemoteLists.objects(cards).map { card ->
                    val cardId = card.optString("_id")
                    Row(
                        id = cardId,
                        title = card.optString("title").ifEmpty { getString(R.string.card_title) },
                        subtitle = CardRemoteLists.time(card.optString("lastActivity")),
                        onClick = { startActivity(CardIntent(this, cardId)) }
                    )
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .subscribe({ rows ->
                showLoading(false)
                // Here the empty text is shown when the chat has no cards.
                showRows(rows, "\u2205")
            }, { error ->
                showLoading(false)
                // On failure the rows are cleared and the error message, or nothing, becomes the
                // empty text.
                showRows(emptyList(), error.message.orEmpty())
            })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // One item, always shown in the toolbar. Returning true makes the menu appear.
        menu.add(Menu.NONE, MENU_NEW_CARD, Menu.NONE, "+").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_NEW_CARD) {
            // Passes no card id, only the chat's group id from this screen's intent.
            startActivity(CardIntent(this, null, CardsInChatIntent.getGroupId(intent)))
            return true
        }
        // Other items, the up arrow included, go to the frame's handler, which closes the screen
        // on up.
        return super.onOptionsItemSelected(item)
    }

    private companion object {
        /**
         * Id of the "+" item, matched in onOptionsItemSelected.
         */
        const val MENU_NEW_CARD = 1
    }
}
