/*
 * Searches cards as the user types in the frame's search field and opens a card on tap. Every text
 * change calls onQueryChanged, which disposes the previous search, waits 300 ms and then queries
 * the cards for the chat id and archive flag taken from the intent. A newer keystroke disposes a
 * still-waiting search, so only text left unchanged for 300 ms reaches the server. When launched
 * with a hashtag, onCreate writes it into the field, and that alone starts the first search.
 */
package com.syvavia.card.activity

import android.os.Bundle
import com.syvavia.card.domain.legacy.GetCardsLegacyUC
import com.syvavia.card.intent.CardIntent
import com.syvavia.card.intent.CardSearchIntent
import com.syvavia.card.model.cardquery.CardQueryOption
import com.syvavia.eko.R
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Searches the cards (of a chat, archived or not) by a keyword, or for a hashtag. A tap opens the
 * card.
 */
class CardSearchActivity : CardSimpleListActivity() {

    /**
     * The pending or running search; disposed and replaced on each query change.
     */
    private var search: Disposable? = null

    override fun screenTitle(): CharSequence = getString(R.string.card_title)

    override fun hasSearch(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CardSearchIntent.getHashTag(intent)?.let { hashTag ->
            val text = if (hashTag.startsWith("#")) hashTag else "#$hashTag"
            searchField?.setText(text)
            searchField?.setSelection(text.length)
        }
    }

    override fun onQueryChanged(query: String) {
        search?.dispose()
        // A blank query clears the rows with no empty text; the earlier search was already
        // disposed above.
        if (query.isBlank()) {
            showRows(emptyList())
            return
        }
        val option = CardQueryOption(
            groupId = CardSearchIntent.getGroupId(intent),
            isArchived = CardSearchIntent.isArchived(intent),
            keyword = query.trim(),
            limit = 60
        )
        // The timer is the debounce: disposing during these 300 ms cancels the request before it
        // is sent. At most 60 cards come back, and untitled cards fall back to the generic card
        // title.
        search = io.reactivex.Single.timer(300, TimeUnit.MILLISECONDS)
            .flatMap { GetCardsLegacyUC.execute(option) }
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
            .subscribe({ rows -> showRows(rows, "\u2205") }, { error -> showRows(emptyList(), error.message.orEmpty()) })
    }
}
