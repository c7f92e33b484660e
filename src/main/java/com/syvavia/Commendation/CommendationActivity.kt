/*
 * Builds a commendation screen entirely in code: the receiver's name, one radio button per stored
 * commendation kind, a message field, a progress bar and a send button. The kinds are read from
 * Realm once at creation. Send issues a stream request, stores any JSON object it returns as a
 * Commendation in a Realm transaction, then finishes with RESULT_OK. A failure re-enables the
 * button and shows the error in a Snackbar. onDestroy releases both the contact lookup and the
 * send.
 */
package com.syvavia.Commendation

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.syvavia.App.RealmLogger
import com.syvavia.Models.Commendation
import com.syvavia.Models.CommendationTypeDB
import com.syvavia.Models.User
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.RPCAction
import com.syvavia.util.realm.EkoRealmTransaction
import com.syvavia.eko.R
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Sort
import org.json.JSONObject
import rx.Subscription
import timber.log.Timber

/**
 * Commending a user (a thumbs up, from a profile or a chat): the kinds of commendation the network
 * offers (stored at start-up), a message, and "send" ("commendation.create" with the receiver, the
 * kind, the message and the chat topic when there is one); the answer is stored and the screen
 * closes with RESULT_OK.
 */
class CommendationActivity : AppCompatActivity() {

    /**
     * The send in flight; onDestroy disposes it so a late answer cannot finish or touch a
     * destroyed activity.
     */
    private var sending: Disposable? = null
    private var contact: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val userId = intent.getStringExtra(EXTRA_USER_ID)
        // Without a receiver id there is nothing to send, so the screen closes before any view is
        // built.
        if (userId.isNullOrEmpty()) {
            finish()
            return
        }
        setTitle(R.string.top_commendation_header)
        // 16dp converted to pixels, e.g. 32 px at density 2.0.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val column = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        val receiver = TextView(this).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f) }
        column.addView(receiver)
        // The stored user, else the one the app server sends (its id only when neither knows it).
        contact = User.getContact(userId).first().subscribe({ receiver.text = it.fullName.ifBlank { userId } }, { Timber.e(it) })
        val kinds = RadioGroup(this)
        val realm = RealmLogger.getInstance()
        val types = try {
            // copyFromRealm detaches the sorted results, so the list is still usable after the
            // finally block closes the Realm.
            realm.copyFromRealm(realm.where(CommendationTypeDB::class.java).sort("order", Sort.ASCENDING).findAll())
        } finally {
            realm.close()
        }
        types.forEachIndexed { index, type ->
            val button = RadioButton(this).apply {
                id = View.generateViewId()
                text = type.name
                tag = type._id
            }
            kinds.addView(button)
            // The first kind is preselected, so a kind is sent whenever at least one is stored;
            // with none stored the group is empty and the request has no "type".
            if (index == 0) kinds.check(button.id)
        }
        column.addView(kinds)
        val message = EditText(this).apply {
            hint = "\uD83D\uDC4D"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            minLines = 2
        }
        column.addView(message)
        val progress = ProgressBar(this).apply { visibility = View.GONE }
        column.addView(progress)
        val send = Button(this).apply { text = "\uD83D\uDC4D" }
        column.addView(send, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setContentView(ScrollView(this).apply { addView(column) })

        send.setOnClickListener {
            // The chosen kind's id is read from the button's tag; it is null when nothing is
            // checked or the tag is not a String.
            val typeId = kinds.findViewById<RadioButton>(kinds.checkedRadioButtonId)?.tag as? String
            val request = JSONObject()
                .put("receiverId", userId)
                .put("message", message.text.toString())
            typeId?.let { request.put("type", it) }
            // "threadId" is included only when the intent carries EXTRA_THREAD_ID.
            intent.getStringExtra(EXTRA_THREAD_ID)?.let { request.put("threadId", it) }
            // Disabling the button blocks a second send while this one runs; only the error path
            // turns it back on.
            send.isEnabled = false
            progress.visibility = View.VISIBLE
            sending = RxEkoStream.send(CREATE, request)
                .subscribeOn(Schedulers.io())
                .flatMapCompletable { result ->
                    val answer = result.result1.orNull() as? JSONObject
                    // An answer that is not a JSON object is not stored, yet the send still counts
                    // as done and the screen closes.
                    if (answer == null) Completable.complete()
                    else EkoRealmTransaction.executeAsCompletable { r -> Commendation.createOrUpdate(r, answer) }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setResult(Activity.RESULT_OK)
                    finish()
                }, { error ->
                    progress.visibility = View.GONE
                    send.isEnabled = true
                    // Falls back to the exception's toString when it has no message.
                    Snackbar.make(column, error.message ?: error.toString(), Snackbar.LENGTH_LONG).show()
                })
        }
    }

    override fun onDestroy() {
        sending?.dispose()
        // Stops the receiver-name lookup if it has not answered yet, so it cannot write into a
        // destroyed view.
        contact?.unsubscribe()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_USER_ID = "com.syvavia.eko.USER_ID"
        const val EXTRA_THREAD_ID = "com.syvavia.eko.THREAD_ID"
        /**
         * The stream action every send uses, built once.
         */
        private val CREATE: RPCAction = RPCAction.fromAction("commendation.create")
    }
}
