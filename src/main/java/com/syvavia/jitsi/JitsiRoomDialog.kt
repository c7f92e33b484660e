/*
 * Shows a dialog that asks for a room name and starts a conference in that room. Each edit is
 * checked against JitsiMeet.roomRegex, and the positive button is enabled only for non-empty
 * matching text. On confirm, the Dagger-injected view model supplies a token, and JitsiMeet starts
 * the call with the stored account's user. A failed token request shows its message in an
 * ErrorDialogFragment.
 */
package com.syvavia.jitsi

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.syvavia.App.SimpleEkoDialogFragment
import com.syvavia.api.EkoClientProperties
import com.syvavia.common.dialog.ErrorDialogFragment
import com.syvavia.eko.R
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.jitsi.di.DaggerJitsiRoomComponent
import com.syvavia.realm.AccountDBGetter
import com.syvavia.rx.ErrorConsumer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import net.openid.appauth.AuthorizationService
import timber.log.Timber

class JitsiRoomDialog : SimpleEkoDialogFragment() {

    @Inject
    lateinit var viewModel: JitsiRoomViewModel

    private var authService: AuthorizationService? = null

    override fun onBuildDialog(savedInstanceState: Bundle?, builder: AlertDialog.Builder, inflater: LayoutInflater?) {
        context?.let { context ->
            val view = inflater?.inflate(R.layout.dialog_jitsi_room, null)
            view?.also {
                val inputLayout = it.findViewById<TextInputLayout>(R.id.view_jitsi_room_text_input_layout)
                val editText = it.findViewById<TextInputEditText>(R.id.view_jitsi_room_text_input_edit_text)
                // The button is fetched through the dialog on every change because it only exists
                // once the AlertDialog has been created; a null dialog or button is skipped.
                editText.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Empty text clears any error but still disables the button, so a cleared
                        // field shows no message.
                        if (s == null || s.isEmpty()) {
                            inputLayout.error = null
                            (dialog as AlertDialog?)?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = false
                        } else {
                            if (s.matches(JitsiMeet.roomRegex)) {
                                inputLayout.error = null
                                (dialog as AlertDialog?)?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = true
                            } else {
                                // For example, "my room" contains a space, so it gets the error
                                // text and a disabled button.
                                inputLayout.error = getString(R.string.conference_dialog_error)
                                (dialog as AlertDialog?)?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = false
                            }
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                })
                builder.setTitle(R.string.conference_dialog_title)
                    .setView(view)
                    .setNegativeButton(R.string.general_default_dialog_cancel, null)
                    .setPositiveButton(R.string.general_go) { _, _ ->
                        createConference(context, editText.text.toString())

                    }
            }
        } ?: Timber.e(Exception("context is null"), "context is null")
    }

    /**
     * The watcher only reacts to edits, so without this the button would be enabled while the
     * field is still empty when the dialog opens.
     */
    override fun onPrepareDialog(dialog: AlertDialog) {
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        authService?.dispose()
    }

    override fun injectDependencies() {
        DaggerJitsiRoomComponent
            .factory()
            .create(
                applicationContext = requireActivity().application,
                clientProperties = EkoClientProperties(),
                okHttpClient = NetUtil.getOkHttpClient()
            ).inject(this)
    }

    /**
     * The entered name is passed as both the room and the subject of the conference.
     */
    private fun createConference(context: Context, userId: String) {
        // taken now: the dialog has closed (and left its fragment manager) when the answer comes
        val fragmentManager = parentFragmentManager
        // If the view model has no URL, nothing is started and no error is shown.
        viewModel.url?.let { url ->
            viewModel.getVToken()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { token ->
                    JitsiMeet().let { jitsi ->
                        jitsi.start(
                            context,
                            url,
                            userId,
                            userId,
                            token,
                            AccountDBGetter.with().first().get()?.user
                        )
                    }
                }
                .doOnError { onError(it, fragmentManager) }
                .subscribe({ }, ErrorConsumer())
        }
    }

    /**
     * The manager captured before the request is used because the dialog's own
     * parentFragmentManager is no longer reachable after dismissal.
     */
    private fun onError(t: Throwable, fragmentManager: FragmentManager) {
        ErrorDialogFragment.builder()
            .setText(
                t.message
            )
            .build()
            .show(fragmentManager)
    }
}
