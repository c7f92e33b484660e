/*
 * Shows a confirmation screen listing the picked users and shares the card with them when the
 * button is pressed. The card id and user ids come from the intent, and the names come from the
 * local user store. The click runs AddCardMemberLegacyUC: success closes the screen with
 * RESULT_OK, and failure re-enables the button and shows a message.
 */
package com.syvavia.cards.presentation.user.activity

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.syvavia.card.domain.legacy.AddCardMemberLegacyUC
import com.syvavia.cards.presentation.user.intent.CardUserInvitationIntent
import com.syvavia.eko.R
import com.syvavia.realm.UserDBGetter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Confirms sharing a card with the people picked (CardAddPeopleActivity): lists them, and on
 * "share" adds them to the card on the server (the stored card follows); the result is OK once
 * they were added, and the screen stays open with a message when that failed.
 */
class CardUserInvitationActivity : AppCompatActivity() {

    /**
     * The running share request, disposed in onDestroy so its callbacks never touch a destroyed
     * screen.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val cardId = CardUserInvitationIntent.getCardId(intent)
        val userIds = CardUserInvitationIntent.getUserIds(intent)
        setTitle(R.string.card_shared_share_with)

        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        // Users missing from the local store get no entry here, so their row falls back to showing
        // the raw id.
        val names = UserDBGetter.with()._idIn(userIds).get().associate { it._id to it.getFullName() }
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        userIds.forEach { id ->
            list.addView(TextView(this).apply {
                text = names[id] ?: id
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setPadding(0, padding / 2, 0, padding / 2)
            })
        }
        // Height 0 with weight 1 lets the list take the space left over, keeping the progress bar
        // and button at the bottom.
        root.addView(ScrollView(this).apply { addView(list) }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        val progress = ProgressBar(this).apply { visibility = View.GONE }
        root.addView(progress)
        val share = Button(this).apply { setText(R.string.card_shared_share_with) }
        root.addView(share)
        setContentView(root)

        // Both extras default to empty when absent, so a bare intent leaves the button disabled.
        share.isEnabled = userIds.isNotEmpty() && cardId.isNotEmpty()
        share.setOnClickListener {
            // Disabled during the request so a second tap cannot send the same members twice.
            share.isEnabled = false
            progress.visibility = View.VISIBLE
            disposable = AddCardMemberLegacyUC.execute(cardId, userIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setResult(Activity.RESULT_OK)
                    finish()
                }, {
                    // On failure the screen stays open, so the user can retry with the same list.
                    progress.visibility = View.GONE
                    share.isEnabled = true
                    Snackbar.make(root, R.string.card_failed_to_update_description, Snackbar.LENGTH_LONG).show()
                })
        }
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }
}
