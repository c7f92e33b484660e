/*
 * Shows the text recognition form: a header, a multi-line message box, a status line and a Send
 * button. Send copies the trimmed message into the activity-scoped SendRecognitionTextViewModel
 * and calls send. Two LiveData observers drive the rest: uiState enables the button and sets the
 * status text, and sentRecognitionId triggers onSent. onSent reports the id, clears the view model
 * and finishes the activity.
 */
package com.rallenor.recognition.ui.compose.text.view

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.rallenor.common.base.BaseFragment
import com.rallenor.common.components.toast.RalleNorToast
import com.rallenor.recognition.ui.achievements.AchievementsLiveData
import com.rallenor.recognition.ui.common.RecognitionUi
import com.rallenor.recognition.ui.compose.callback.IRecognitionListener
import com.rallenor.recognition.ui.compose.model.UIState
import com.rallenor.recognition.ui.compose.text.viewmodel.SendRecognitionTextViewModel
import com.rallenor.rnrsdk.badge.api.entity.RnRBadgeEntity

/** Writes a text recognition: the badge, a message, and send. */
class SendRecognitionTextHomeFragment : BaseFragment() {

    lateinit var viewModel: SendRecognitionTextViewModel
    private var recognitionListener: IRecognitionListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // When the Builder didn't set the field, the activity's shared view model is used, so the
        // filled-in receiver and badge are still found.
        if (!::viewModel.isInitialized) {
            viewModel = ViewModelProvider(requireActivity()).get(SendRecognitionTextViewModel::class.java)
        }
        val context = requireContext()
        val root = RecognitionUi.vertical(context)
        root.addView(RecognitionUi.header(context, viewModel.badge, viewModel.displayName, viewModel.avatarUrl))
        val input = EditText(context).apply {
            hint = "Say why"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            minLines = 3
            // The box is refilled from the view model, which keeps the text last copied by Send
            // across a recreated view.
            setText(viewModel.message)
        }
        root.addView(input, RecognitionUi.matchWidth())
        val status = RecognitionUi.text(context, "", 13f)
        root.addView(status)
        val send = RecognitionUi.button(context, "Send") {
            // The message is stored trimmed, so "  thanks \n" is sent as "thanks".
            viewModel.message = input.text.toString().trim()
            viewModel.send(requireContext())
        }
        root.addView(send, RecognitionUi.matchWidth())

        // The button stays disabled while sending and after success, which prevents a second send
        // of the same recognition.
        viewModel.getUiState().observe(viewLifecycleOwner) { state ->
            send.isEnabled = state != UIState.SENDING && state != UIState.SENT
            status.text = when (state) {
                UIState.SENDING -> "Sending..."
                // The reason shown is whatever error holds at the moment this state arrives.
                UIState.ERROR -> "The recognition could not be sent: " + (viewModel.error.value ?: "")
                else -> ""
            }
        }
        // A null id is the idle value, and any non-null id means the server accepted the
        // recognition.
        viewModel.sentRecognitionId.observe(viewLifecycleOwner) { id ->
            if (id != null) onSent(id)
        }
        return root
    }

    private fun onSent(recognitionId: String) {
        // Resetting to null first keeps LiveData from handing the same id to a later observer and
        // running onSent twice.
        viewModel.sentRecognitionId.value = null
        activity?.let { RalleNorToast.displayMessage(it, "Recognition sent", Toast.LENGTH_LONG) }
        // Sets the refresh flag so the achievements data is fetched again.
        AchievementsLiveData.setRefreshAchievements(true)
        recognitionListener?.onRecognitionSent(recognitionId)
        // The activity-scoped view model would otherwise keep the message and SENT state for the
        // next use.
        viewModel.clearData()
        activity?.finish()
    }

    class Builder internal constructor(
        private val receiverId: String,
        private val displayName: String,
        private val avatarUrl: String,
        private val badge: RnRBadgeEntity,
        private val recognitionListener: IRecognitionListener?
    ) {
        fun build(activity: AppCompatActivity): SendRecognitionTextHomeFragment {
            val fragment = SendRecognitionTextHomeFragment()
            // The values go into the activity-scoped view model, not into fragment arguments, so
            // onCreateView finds them there.
            fragment.viewModel = ViewModelProvider(activity).get(SendRecognitionTextViewModel::class.java).also {
                it.receiverId = receiverId
                it.displayName = displayName
                it.avatarUrl = avatarUrl
                it.badge = badge
                it.badgeId = badge.id
            }
            // The listener is kept only in this field, not in the view model or arguments.
            fragment.recognitionListener = recognitionListener
            return fragment
        }
    }

    companion object {
        const val TAG = "SendRecognitionTextHomeFragment"

        fun newInstance(
            receiverId: String,
            displayName: String,
            avatarUrl: String,
            badge: RnRBadgeEntity,
            recognitionListener: IRecognitionListener?
        ): Builder = Builder(receiverId, displayName, avatarUrl, badge, recognitionListener)
    }
}
