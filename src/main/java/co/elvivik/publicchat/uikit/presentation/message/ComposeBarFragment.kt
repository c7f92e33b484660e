/*
 * Shows a message compose bar for one channel and sends what the user enters as text or image
 * messages. Typed text enables the send button, which passes the text to ComposeBarViewModel. The
 * camera and gallery buttons start other activities, and the image they return arrives in
 * onActivityResult and is sent as an image message. The more button shows or hides an extra panel
 * with a rotating animation and moves keyboard focus. The channel id comes from the arguments set
 * by Builder, and the camera output Uri is kept in saved state so it survives recreation.
 */
package co.elvivik.publicchat.uikit.presentation.message

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.animation.addListener
import androidx.core.view.isVisible
import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.databinding.FragmentComposeBarBinding
import co.elvivik.publicchat.uikit.presentation.base.AmityFragment
import co.elvivik.publicchat.uikit.presentation.common.intent.CameraIntent
import co.elvivik.publicchat.uikit.presentation.common.intent.GalleryIntent
import co.elvivik.rxbridge.toRx2
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.manageCompletableDisposables
import com.syvavia.rxlifecycle.extension.removeCompletableDisposable
import com.google.gson.JsonObject
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class ComposeBarFragment : AmityFragment<FragmentComposeBarBinding>() {
    private var previousChannelMeta: JsonObject? = null
    /**
     * Set only when the arguments hold CHANNEL_ID_KEY; onActivityResult reads it, so the argument
     * must be present before any picked image comes back.
     */
    private lateinit var channelId: String
    /**
     * Where the camera intent writes its picture; for camera requests onActivityResult reads this
     * field rather than the returned Intent.
     */
    private var outputUri: Uri? = null
    override fun generateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentComposeBarBinding {
        return FragmentComposeBarBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restored first because this fragment can be recreated while the camera activity is open,
        // and the result must still find the Uri stored by the earlier instance.
        outputUri = savedInstanceState?.getParcelable(STATE_OUTPUT_URI)
        // With no channel id argument, no listeners are attached and channelId stays
        // uninitialized.
        arguments?.getString(CHANNEL_ID_KEY)?.let { id ->
            channelId = id
            initComposeBar(id)
            initKeyboard()
        }
    }

    private fun initComposeBar(channelId: String) {
        with(viewBinding) {
            fragmentComposeEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Enabled only for non-empty text: "" gives disabled at alpha 0.5, and "a"
                    // gives enabled at alpha 1.
                    fragmentComposeBarSendButton.isEnabled = s?.isNotEmpty() == true
                    fragmentComposeBarSendButton.alpha = if (s?.isNotEmpty() == true) {
                        1f
                    } else {
                        0.5f
                    }
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            // afterTextChanged does not run until the text first changes, so the empty starting
            // state is set here.
            fragmentComposeBarSendButton.isEnabled = false
            fragmentComposeBarSendButton.setOnClickListener {
                ComposeBarViewModel(channelId).sendTextMessage(fragmentComposeEditText.text.toString()).toRx2()
                    .bindFragmentLifecycle(this@ComposeBarFragment)
                    .allowInComplete()
                    .subscribeOn(Schedulers.io())
                    .doOnComplete {}
                    .subscribe()
                // Clearing fires afterTextChanged with empty text, which disables the send button
                // again.
                fragmentComposeEditText.text = null
            }
            fragmentComposeBarCameraButton.setOnClickListener {
                // The permission result is filtered so only a grant passes; on denial firstElement
                // completes empty and the camera is never launched.
                RxPermissions(this@ComposeBarFragment).request(Manifest.permission.CAMERA)
                    .toFlowable(BackpressureStrategy.BUFFER)
                    .filter { permit -> permit }
                    .firstElement()
                    .doOnSuccess {
                        val camera = CameraIntent.builder(requireContext()).build()
                        // Stored before launching so the later result can be matched to this file.
                        outputUri = camera.outputUri
                        startActivityForResult(camera, CAMERA_REQUEST_CODE)
                    }.ignoreElement().bindFragmentLifecycle(this@ComposeBarFragment).allowInComplete().subscribe()
            }
            fragmentComposeBarImageGalleryButton.setOnClickListener {
                // The gallery returns the chosen image as the data Uri of the result Intent.
                startActivityForResult(GalleryIntent.builder().build(), IMAGE_GALLERY_REQUEST_CODE)
            }
        }
    }

    private fun initKeyboard() {
        viewBinding.fragmentComposeBarMoreButton.setOnClickListener {
            // The new state is the opposite of the panel's current visibility.
            val showPanel = !viewBinding.fragmentComposeBarMore.isVisible
            toggleComposeBar(showPanel)
            when (showPanel) {
                true -> {
                    // The keyboard is hidden and focus cleared because the focus listener below
                    // closes the panel whenever the edit text gains focus.
                    val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(
                        requireView().findViewById<AppCompatEditText>(R.id.fragment_compose_edit_text).windowToken,
                        0
                    )
                    requireView().findViewById<AppCompatEditText>(R.id.fragment_compose_edit_text).clearFocus()
                }
                false -> {
                    // Focus is requested before showing the keyboard, since showSoftInput acts on
                    // the focused view.
                    requireView().findViewById<AppCompatEditText>(R.id.fragment_compose_edit_text).requestFocus()
                    val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(
                        requireView().findViewById<AppCompatEditText>(R.id.fragment_compose_edit_text),
                        InputMethodManager.SHOW_FORCED
                    )
                }
            }
        }
        // Tapping into the text field while the panel is open closes the panel.
        requireView().findViewById<AppCompatEditText>(R.id.fragment_compose_edit_text).setOnFocusChangeListener { _, hasFocus ->
            when {
                hasFocus -> {
                    if (viewBinding.fragmentComposeBarMore.isVisible) toggleComposeBar(false)
                }
            }
        }
    }

    /**
     * Rotates the more button from 0 to 45 degrees when showing and from 45 back to 0 when hiding,
     * over 200 ms. The panel is made visible at the start of a show and hidden only at the end of
     * a hide, so it stays on screen for the whole animation either way.
     */
    private fun toggleComposeBar(visible: Boolean) {
        val objectAnimator = when (visible) {
            true -> ObjectAnimator.ofFloat(viewBinding.fragmentComposeBarMoreButton, View.ROTATION, 0f, 45f)
            false -> ObjectAnimator.ofFloat(viewBinding.fragmentComposeBarMoreButton, View.ROTATION, 45f, 0f)
        }
        objectAnimator.addListener(
            onEnd = {
                if (!visible) viewBinding.fragmentComposeBarMore.isVisible = false
            },
            onStart = {
                if (visible) viewBinding.fragmentComposeBarMore.isVisible = true
            }
        )
        objectAnimator.target = viewBinding.fragmentComposeBarMoreButton
        objectAnimator.interpolator = AccelerateDecelerateInterpolator()
        objectAnimator.duration = 200
        objectAnimator.start()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the restore in onViewCreated.
        outState.putParcelable(STATE_OUTPUT_URI, outputUri)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A Uri is chosen only for RESULT_OK. For CAMERA_REQUEST_CODE it is the saved outputUri,
        // and for IMAGE_GALLERY_REQUEST_CODE it is data?.data. Any other code or a cancelled
        // result gives null.
        val result = when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    CAMERA_REQUEST_CODE -> {
                        outputUri
                    }
                    IMAGE_GALLERY_REQUEST_CODE -> {
                        data?.data
                    }
                    else -> {
                        null
                    }
                }
            }
            else -> {
                null
            }
        }

        // A null result sends nothing.
        result?.let {
            ComposeBarViewModel(channelId).sendImageMessage(it).toRx2()
                .bindFragmentLifecycle(this@ComposeBarFragment)
                .allowInComplete()
                .subscribeOn(Schedulers.io())
                .doOnComplete {}
                .subscribe()
        }
    }

    // Ends the stream when the fragment is destroyed and keeps the shared disposable registry in sync
    @Suppress("UNCHECKED_CAST")
    private fun Completable.bindFragmentLifecycle(provider: LifecycleProvider<*>): Completable {
        // Completes the stream at FragmentEvent.DESTROY. The subscription is registered in the
        // shared disposable registry on subscribe and removed on either dispose or terminate, so
        // it leaves the registry whichever way it ends.
        return bindUntilEvent(provider as LifecycleProvider<FragmentEvent>, FragmentEvent.DESTROY)
            .doOnSubscribe { manageCompletableDisposables(it, null) }
            .doOnDispose { removeCompletableDisposable(null) }
            .doOnTerminate { removeCompletableDisposable(null) }
    }

    companion object {

        /**
         * Key under which Builder stores the channel id and onViewCreated reads it back.
         */
        internal const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"
        private const val STATE_OUTPUT_URI = "outputUri"
        /**
         * Request codes let onActivityResult tell camera results from gallery results.
         */
        private const val CAMERA_REQUEST_CODE = 901
        private const val IMAGE_GALLERY_REQUEST_CODE = 902

        internal fun builder(channelId: String): Builder {
            return Builder(channelId)
        }
    }

    /**
     * Builds the fragment with cid placed in its arguments under CHANNEL_ID_KEY, which
     * onViewCreated needs before it sets anything up.
     */
    class Builder(private val cid: String) {
        fun build(): ComposeBarFragment {
            val fragment = ComposeBarFragment()
            fragment.arguments = Bundle().apply {
                this.putString(CHANNEL_ID_KEY, cid)
            }
            return fragment
        }
    }
}
