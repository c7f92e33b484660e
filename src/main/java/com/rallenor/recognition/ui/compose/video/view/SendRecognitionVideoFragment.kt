/*
 * Shows the recorded video and the message box of a video recognition. onCreateView plays the
 * shared view model's videoFile in a loop, if one is set. Preview copies the trimmed message into
 * that activity-scoped view model before asking the host to show the preview. Close goes to the
 * host without saving the text.
 */
package com.rallenor.recognition.ui.compose.video.view

import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.rallenor.recognition.ui.common.RecognitionUi
import com.rallenor.recognition.ui.compose.callback.ISendRecognitionListener
import com.rallenor.recognition.ui.compose.video.viewmodel.SendRecognitionVideoViewModel

/**
 * Plays the recorded video (looping) and takes the message; "Preview" and "Close" go to the host
 * (an [ISendRecognitionListener]).
 */
class SendRecognitionVideoFragment : Fragment() {

    /**
     * Shared with the camera screen through the activity, which is how the recorded file gets
     * here.
     */
    lateinit var viewModel: SendRecognitionVideoViewModel

    /**
     * A parent fragment that implements the listener is asked before the activity; with neither,
     * taps do nothing.
     */
    private fun listener(): ISendRecognitionListener? =
        (parentFragment as? ISendRecognitionListener) ?: (activity as? ISendRecognitionListener)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!::viewModel.isInitialized) {
            viewModel = ViewModelProvider(requireActivity()).get(SendRecognitionVideoViewModel::class.java)
        }
        val context = requireContext()
        val root = RecognitionUi.vertical(context)
        val video = VideoView(context)
        root.addView(video, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        // With no recorded file the video area stays empty.
        viewModel.videoFile?.let { file ->
            video.setVideoURI(Uri.fromFile(file))
            // Playback can only start once the player is prepared. Looping keeps the short clip
            // repeating while the message is written.
            video.setOnPreparedListener { player ->
                player.isLooping = true
                video.start()
            }
        }
        val input = EditText(context).apply {
            hint = "Say why"
            // Unlike the text screen, this box has no multi-line flag.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            setText(viewModel.message)
        }
        root.addView(input, RecognitionUi.matchWidth())
        val buttons = RecognitionUi.horizontal(context)
        buttons.addView(RecognitionUi.button(context, "Close") { listener()?.onClickClose() })
        buttons.addView(RecognitionUi.button(context, "Preview") {
            // The message is saved only on Preview. Text typed before Close stays out of the view
            // model.
            viewModel.message = input.text.toString().trim()
            listener()?.onClickPreview()
        })
        root.addView(buttons)
        return root
    }

    class Builder internal constructor() {
        fun build(activity: AppCompatActivity): SendRecognitionVideoFragment = SendRecognitionVideoFragment().apply {
            // Ties the fragment to the activity-scoped view model that the camera screen filled.
            viewModel = ViewModelProvider(activity).get(SendRecognitionVideoViewModel::class.java)
        }
    }

    companion object {
        const val TAG = "SendRecognitionVideoFragment"

        fun newInstance(): Builder = Builder()
    }
}
