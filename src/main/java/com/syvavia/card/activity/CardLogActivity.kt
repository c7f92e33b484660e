/*
 * Shows a card's activity history in the shared list frame, loaded once in onCreate for the card
 * id from the intent. load asks for the activities, maps each JSON object to a row on the io
 * scheduler and shows the rows on the main thread. The request ends with the activity's DESTROY
 * event.
 */
package com.syvavia.card.activity

import android.os.Bundle
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.CardRequestAction
import com.syvavia.card.intent.CardLogIntent
import com.syvavia.eko.R
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A card's history: what was done to it, by whom and when, newest first (the server's card
 * activities).
 */
class CardLogActivity : CardSimpleListActivity() {

    override fun screenTitle(): CharSequence = getString(R.string.card_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        load(CardLogIntent.getCardId(intent))
    }

    private fun load(cardId: String) {
        showLoading(true)
        // Only the first page (skip 0, limit 100) is fetched. The answer's list is the array
        // itself or the one under activities or data.
        RxEkoStream.send(CardRequestAction.GET_ACTIVITIES, cardId, mapOf("skip" to 0, "limit" to 100))
            .map { result ->
                CardRemoteLists.objects(CardRemoteLists.arrayOf(result.result1.get(), "activities", "data")).map { activity ->
                    val actor = CardRemoteLists.name(activity.optJSONObject("user") ?: activity.optJSONObject("actor"))
                    // Falls back from user to actor and from action to type. The title joins
                    // whichever of the two are non-empty: a user with empty names, username "u1"
                    // and action "archive" gives "u1 archive". With both missing the title is
                    // blank.
                    val action = activity.optString("action").ifEmpty { activity.optString("type") }
                    Row(
                        id = activity.optString("_id"),
                        title = listOf(actor, action).filter { it.isNotEmpty() }.joinToString(" "),
                        subtitle = CardRemoteLists.time(activity.optString("createdAt").ifEmpty { activity.optString("created") })
                    )
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .subscribe({ rows ->
                showLoading(false)
                // No empty text is passed, so an empty history shows just a blank list.
                showRows(rows)
            }, { error ->
                showLoading(false)
                showRows(emptyList(), error.message.orEmpty())
            })
    }
}
