/*
 * Fragment screen with a room-name field and a button that starts a Jitsi conference in the named
 * room. Every edit is checked against JitsiMeet.roomRegex, which sets the field's error and the
 * button's enabled state. A click asks the Dagger-injected view model for a token off the main
 * thread and launches JitsiMeet on the main thread with the stored account's user. The request is
 * bound to the fragment's lifecycle, and a failure shows its message in an ErrorDialogFragment.
 */
package com.syvavia.jitsi

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.syvavia.App.EkoFragmentV2
import com.syvavia.api.EkoClientProperties
import com.syvavia.common.dialog.ErrorDialogFragment
import com.syvavia.eko.R
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.jitsi.di.DaggerJitsiRoomComponent
import com.syvavia.realm.AccountDBGetter
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.openid.appauth.AuthorizationService
import timber.log.Timber

class JitsiRoomFragment : EkoFragmentV2() {
    @Inject
    lateinit var viewModel: JitsiRoomViewModel

    private var authService: AuthorizationService? = null

    override fun getFragmentLayoutRes(): Int = R.layout.fragment_jitsi_room

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When there is no context, only a log entry is written and neither the button nor the
        // field gets a listener.
        context?.let { context ->
            requireView().findViewById<AppCompatButton>(R.id.fragment_jitsi_room_button).setOnClickListener {
                // The field text is read at the moment of the click, not from the last validated
                // value.
                startConference(
                    context,
                    requireView().findViewById<TextInputEditText>(R.id.view_jitsi_room_text_input_edit_text).text.toString()
                )
            }
            requireView().findViewById<TextInputEditText>(R.id.view_jitsi_room_text_input_edit_text).addTextChangedListener(object : TextWatcher {
                // The views are looked up again through requireView on each change, so this needs
                // the fragment's view to exist; an empty field clears the error and disables the
                // button.
                override fun afterTextChanged(s: Editable?) {
                    if (s == null || s.isEmpty()) {
                        requireView().findViewById<TextInputLayout>(R.id.view_jitsi_room_text_input_layout).error = null
                        requireView().findViewById<AppCompatButton>(R.id.fragment_jitsi_room_button).isEnabled = false
                    } else {
                        if (s.matches(JitsiMeet.roomRegex)) {
                            requireView().findViewById<TextInputLayout>(R.id.view_jitsi_room_text_input_layout).error = null
                            requireView().findViewById<AppCompatButton>(R.id.fragment_jitsi_room_button).isEnabled = true
                        } else {
                            // Text with any character outside letters and digits, such as
                            // "team_1", shows the error and disables the button.
                            requireView().findViewById<TextInputLayout>(R.id.view_jitsi_room_text_input_layout).error =
                                getString(R.string.conference_dialog_error)
                            requireView().findViewById<AppCompatButton>(R.id.fragment_jitsi_room_button).isEnabled = false
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
        } ?: Timber.e(Exception("context is null"), "context is null")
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
     * The entered name is used as both the room and the subject; if the view model has no URL,
     * nothing happens.
     */
    private fun startConference(context: Context, userId: String) {
        viewModel.url?.let { url ->
            viewModel.getVToken()
                .subscribeOn(Schedulers.io())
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
                .doOnError { onError(it) }
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .allowEmpty()
                .subscribe({ }, ErrorConsumer())
        }
    }

    /**
     * The parentFragmentManager is read when the error arrives, so the fragment must still be
     * attached at that point; a throwable without a message passes null as the text.
     */
    private fun onError(t: Throwable) {
        ErrorDialogFragment.builder()
            .setText(
                t.message
            )
            .build()
            .show(parentFragmentManager)
    }
}
