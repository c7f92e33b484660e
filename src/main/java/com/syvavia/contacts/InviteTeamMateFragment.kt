/*
 * Builds a small vertical form in code (message, e-mail field, hidden error line, invite button)
 * and sends the typed address through InviteFriendByEmailUseCase. The button is disabled while a
 * request runs and enabled again when it ends either way. Success clears the field and shows a
 * snackbar, and failure shows the error's message under the field. Each request is held in one
 * CompositeDisposable, which is cleared when the view is destroyed.
 */
package com.syvavia.contacts

import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import co.elvivik.publicchat.uikit.domain.friend.InviteFriendByEmailUseCase

import com.google.android.material.snackbar.Snackbar
import com.syvavia.eko.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Shown where a people list is empty because nobody else has joined yet (e.g. sharing a card):
 * invites a teammate by e-mail address.
 */
class InviteTeamMateFragment : Fragment() {

    /**
     * clear() is used rather than dispose(), so requests can still be added if the view is created
     * again.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Converts dp to pixels for the screen density and truncates, e.g. 24dp at density 2.0
        // gives 48px.
        fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()
        val message = TextView(context).apply {
            setText(R.string.contacts_invite_teammates_message)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
        val email = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            setSingleLine()
        }
        // Starts GONE, taking no space until a failure shows it.
        val error = TextView(context).apply { visibility = View.GONE }
        val invite = Button(context).apply { setText(R.string.general_invite) }
        // The views are passed to send directly instead of being kept as fields.
        invite.setOnClickListener { send(email, error, invite) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(dp(24f), dp(32f), dp(24f), dp(24f))
            addView(message)
            addView(email, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(16f) })
            addView(error)
            addView(invite, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(8f) })
        }
    }

    private fun send(email: EditText, error: TextView, invite: Button) {
        // Null text becomes "" and surrounding spaces are dropped.
        val address = email.text?.toString()?.trim().orEmpty()
        error.visibility = View.GONE
        // While the button is disabled, another tap cannot start a parallel request.
        invite.isEnabled = false
        // The call runs on the io scheduler, and results come back on the main thread because they
        // touch views.
        disposables.add(
            InviteFriendByEmailUseCase().execute(requireContext(), listOf(address))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    invite.isEnabled = true
                    email.setText("")
                    // The view can be null here; the snackbar is skipped then.
                    view?.let { Snackbar.make(it, R.string.chatkit_invite_new_teammates_success, Snackbar.LENGTH_SHORT).show() }
                }, { throwable ->
                    invite.isEnabled = true
                    error.text = throwable.message
                    error.visibility = View.VISIBLE
                })
        )
    }

    override fun onDestroyView() {
        // Disposing pending requests keeps their callbacks from touching the views of a destroyed
        // layout.
        disposables.clear()
        super.onDestroyView()
    }
}
