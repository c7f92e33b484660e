/*
 * Shows the video recognition as it will be sent and drives sending from the same screen. The view
 * model is scoped to the activity, so the Builder can fill it with the receiver and badge before
 * the fragment is shown, and onCreateView reads those values back. The buttons call the view model
 * or the host listener. Two LiveData observers keep the buttons and status line in step with the
 * send state, and hand the sent recognition's id to the host exactly once.
 */
package com.rallenor.recognition.ui.preview.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.rallenor.recognition.ui.common.RecognitionUi
import com.rallenor.recognition.ui.compose.callback.ISendRecognitionListener
import com.rallenor.recognition.ui.compose.model.UIState
import com.rallenor.recognition.ui.compose.video.viewmodel.SendRecognitionVideoViewModel
import com.rallenor.rnrsdk.badge.api.entity.RnRBadgeEntity

/**
 * The video recognition as it will be sent (badge, receiver, message, video); "Send" uploads the
 * video and sends it, "Edit" goes back. The host is an [ISendRecognitionListener].
 */
class SendRecognitionVideoPreviewFragment : Fragment() {

    /**
     * Either the Builder sets this before the view is created, or onCreateView sets it from the
     * activity's ViewModelProvider.
     */
    lateinit var viewModel: SendRecognitionVideoViewModel

    /**
     * The parent fragment wins over the activity; the result is null when neither implements the
     * listener, and then the Edit and Done callbacks are skipped.
     */
    private fun listener(): ISendRecognitionListener? =
        (parentFragment as? ISendRecognitionListener) ?: (activity as? ISendRecognitionListener)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Keeps a view model the Builder already set. A fragment made through its no-argument
        // constructor has none yet, so it takes the activity-scoped instance, which is the same
        // one the Builder filled in that activity.
        if (!::viewModel.isInitialized) {
            viewModel = ViewModelProvider(requireActivity()).get(SendRecognitionVideoViewModel::class.java)
        }
        val context = requireContext()
        // Runs each time the view is built, so the shared state reads PREVIEW while this screen is
        // showing.
        viewModel.setUiState(UIState.PREVIEW)
        val root = RecognitionUi.vertical(context)
        root.addView(RecognitionUi.header(context, viewModel.badge, viewModel.displayName, viewModel.avatarUrl))
        if (viewModel.message.isNotEmpty()) {
            root.addView(RecognitionUi.text(context, viewModel.message, 15f))
        }
        val video = VideoView(context)
        // Height 0 with weight 1 lets the video take whatever vertical space the header, message,
        // status and buttons leave.
        root.addView(video, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        viewModel.videoFile?.let { file ->
            video.setVideoURI(Uri.fromFile(file))
            // Playback starts once the file is prepared; with no video file the VideoView stays
            // empty.
            video.setOnPreparedListener { video.start() }
        }
        val status = RecognitionUi.text(context, "", 13f)
        root.addView(status)
        val buttons = RecognitionUi.horizontal(context)
        val edit = RecognitionUi.button(context, "Edit") {
            viewModel.setUiState(UIState.EDIT)
            listener()?.backToEdit()
        }
        val send = RecognitionUi.button(context, "Send") { viewModel.send(requireContext()) }
        buttons.addView(edit)
        buttons.addView(send)
        root.addView(buttons)

        viewModel.getUiState().observe(viewLifecycleOwner) { state ->
            send.isEnabled = state != UIState.SENDING && state != UIState.SENT
            edit.isEnabled = state != UIState.SENDING
            status.text = when (state) {
                UIState.SENDING -> "Sending..."
                // When no error text is set, the Elvis operator adds an empty string instead of
                // "null".
                UIState.ERROR -> "The recognition could not be sent: " + (viewModel.error.value ?: "")
                else -> ""
            }
        }
        viewModel.sentRecognitionId.observe(viewLifecycleOwner) { id ->
            if (id != null) {
                // LiveData hands its last value to every new observer, for example after the view
                // is rebuilt. Resetting to null first means one id reaches the host only once, and
                // the null check ignores the reset that comes back.
                viewModel.sentRecognitionId.value = null
                listener()?.onClickDone(id)
                viewModel.clearData()
            }
        }
        return root
    }

    /**
     * The internal constructor means code outside the module gets a Builder only through
     * newInstance.
     */
    class Builder internal constructor(
        private val receiverId: String,
        private val displayName: String,
        private val avatarUrl: String,
        private val badge: RnRBadgeEntity
    ) {
        fun build(activity: AppCompatActivity): SendRecognitionVideoPreviewFragment =
            SendRecognitionVideoPreviewFragment().apply {
                // Writes the send parameters into the activity-scoped view model that onCreateView
                // later reads; badgeId is copied from badge.id.
                viewModel = ViewModelProvider(activity).get(SendRecognitionVideoViewModel::class.java).also {
                    it.receiverId = receiverId
                    it.displayName = displayName
                    it.avatarUrl = avatarUrl
                    it.badge = badge
                    it.badgeId = badge.id
                }
            }
    }

    companion object {
        const val TAG = "SendRecognitionVideoPreviewFragment"

        /**
         * Returns a Builder rather than a fragment; call build(activity) to get the fragment with
         * its view model filled.
         */
        fun newInstance(receiverId: String, displayName: String, avatarUrl: String, badge: RnRBadgeEntity): Builder =
            Builder(receiverId, displayName, avatarUrl, badge)
    }
}
