/*
 * Shows a card's comments in the shared list frame and lets the user post a new one. onCreate
 * reads the card id from the intent and adds an input bar under the frame's views. It then loads
 * the comments and fires a mark-read request. send posts the trimmed text and reloads the whole
 * list on success. Every request is bound to the activity's DESTROY event, so results arriving
 * after the screen is gone are not delivered.
 */
package com.syvavia.card.activity

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.RPCAction
import com.syvavia.card.domain.legacy.MarkCardCommentReadLegacyUC
import com.syvavia.card.intent.CardCommentIntent
import com.syvavia.eko.R
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The comments of a card (oldest first, with who wrote them and when) and a field to add one.
 * Opening it marks the card's comments read.
 */
class CardCommentActivity : CardSimpleListActivity() {

    /**
     * Set once in onCreate before load or the mark-read call run; send and load both read it, so
     * neither may run earlier.
     */
    private lateinit var cardId: String
    private lateinit var input: EditText

    override fun screenTitle(): CharSequence = getString(R.string.card_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cardId = CardCommentIntent.getCardId(intent)
        val bar = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        input = EditText(this)
        val send = Button(this).apply {
            text = "\u27A4"
            setOnClickListener { send() }
        }
        // Zero width with weight 1 lets the input take all the width the send button leaves.
        bar.addView(input, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(send, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // root is the frame's vertical layout and the list above has weight 1, so this bar sits at
        // the bottom and stays visible.
        root.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        load()
        // Runs on the io scheduler with empty success and error handlers, so nothing on screen
        // depends on its outcome.
        MarkCardCommentReadLegacyUC.execute(cardId)
            .subscribeOn(Schedulers.io())
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .subscribe({}, {})
    }

    private fun load() {
        showLoading(true)
        // Only the first 100 comments (skip 0) are fetched. The answer's list is either the array
        // itself or the one under comments or data. Each comment is mapped to a row on the io
        // thread: text, else message, as title, and "author · time" as subtitle with empty parts
        // left out.
        RxEkoStream.send(GET_COMMENTS, cardId, mapOf("skip" to 0, "limit" to 100))
            .map { result ->
                CardRemoteLists.objects(CardRemoteLists.arrayOf(result.result1.get(), "comments", "data")).map { comment ->
                    Row(
                        id = comment.optString("_id"),
                        title = comment.optString("text").ifEmpty { comment.optString("message") },
                        subtitle = listOf(
                            CardRemoteLists.name(comment.optJSONObject("user")),
                            CardRemoteLists.time(comment.optString("createdAt").ifEmpty { comment.optString("created") })
                        ).filter { it.isNotEmpty() }.joinToString(" · ")
                    )
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .subscribe({ rows ->
                showLoading(false)
                showRows(rows)
                // Scrolls to the last row. The guard matters because with zero rows the position
                // would be -1.
                if (rows.isNotEmpty()) list.scrollToPosition(rows.size - 1)
            }, { error ->
                showLoading(false)
                // On success no empty text is passed, so a card without comments shows a blank
                // list. On error the message, or nothing when it has none, becomes the empty text.
                showRows(emptyList(), error.message.orEmpty())
            })
    }

    private fun send() {
        val text = input.text.toString().trim()
        // Whitespace-only input is dropped. Clearing the field before the request makes a second
        // tap hit this early return instead of resending.
        if (text.isEmpty()) return
        input.setText("")
        // On success the whole list is reloaded. On failure the sent text is put back into the
        // field, replacing anything typed meanwhile.
        RxEkoStream.send(CREATE_COMMENT, cardId, mapOf("text" to text))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .subscribe({ load() }, { input.setText(text) })
    }

    private companion object {
        val GET_COMMENTS: RPCAction = RPCAction.fromAction("card.getComments")
        val CREATE_COMMENT: RPCAction = RPCAction.fromAction("card.createComment")
    }
}
