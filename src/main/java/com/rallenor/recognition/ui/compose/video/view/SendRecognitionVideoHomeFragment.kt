/*
 * Runs the video recognition flow as a host fragment that swaps child screens into R.id.container:
 * the capture screen first, then the recorded-video screen, then a preview. A Builder copies the
 * receiver and badge data into a view model scoped to the activity, and each child builder is
 * given the same activity. The host implements the send and capture callbacks. Recording
 * completion and preview move the flow forward, backToEdit pops the child back stack, and done
 * shows a toast, flags achievements for refresh, notifies the listener and finishes the activity.
 * Both close actions clear the view model before going back.
 */
package com.rallenor.recognition.ui.compose.video.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.rallenor.common.base.BaseFragment
import com.rallenor.common.components.toast.RalleNorToast
import com.rallenor.recognition.R
import com.rallenor.recognition.databinding.FragmentSendRecognitionVideoHomeBinding
import com.rallenor.recognition.ui.achievements.AchievementsLiveData
import com.rallenor.recognition.ui.compose.callback.IRecognitionListener
import com.rallenor.recognition.ui.compose.callback.ISendRecognitionListener
import com.rallenor.recognition.ui.compose.model.RecognitionType
import com.rallenor.recognition.ui.compose.video.callback.ICaptureVideoListener
import com.rallenor.recognition.ui.compose.video.viewmodel.SendRecognitionVideoViewModel
import com.rallenor.recognition.ui.preview.view.SendRecognitionVideoPreviewFragment
import com.rallenor.rnrsdk.badge.api.entity.RnRBadgeEntity

class SendRecognitionVideoHomeFragment : BaseFragment(), ISendRecognitionListener,
    ICaptureVideoListener {

    private var _binding: FragmentSendRecognitionVideoHomeBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Held only on this instance, not in arguments or saved state, so an instance recreated by the
     * system has it null until it is set again.
     */
    private var sendRecognitionListener: IRecognitionListener? = null

    companion object {
        val TAG = "SendRecognitionVideoHomeFragment"

        /**
         * Returns a Builder, not a fragment; callers must finish with build(activity). The badge
         * stays null on this path, so the preview step later returns without navigating.
         */
        fun newInstance(
            receiverId: String,
            displayName: String,
            avatarUrl: String,
            badgeId: String,
            sendRecognitionListener: IRecognitionListener?
        ): Builder {
            return Builder()
                .receiverId(receiverId)
                .displayName(displayName)
                .avatarUrl(avatarUrl)
                .badgeId(badgeId)
                .recognitionListener(sendRecognitionListener)
        }

        /**
         * Passing the badge entity lets the preview step run; badgeId keeps its empty default
         * here.
         */
        fun newInstance(
            receiverId: String,
            displayName: String,
            avatarUrl: String,
            badge: RnRBadgeEntity,
            sendRecognitionListener: IRecognitionListener?
        ): Builder {
            return Builder()
                .receiverId(receiverId)
                .displayName(displayName)
                .avatarUrl(avatarUrl)
                .badge(badge)
                .recognitionListener(sendRecognitionListener)
        }
    }

    /**
     * Set by Builder.build, or fetched in onCreateView when the system created the fragment
     * without the Builder.
     */
    lateinit var viewModel: SendRecognitionVideoViewModel

    class Builder {
        private var receiverId: String = ""
        private var displayName: String = ""
        private var avatarUrl: String = ""
        private var badgeId: String = ""
        private var badge: RnRBadgeEntity? = null
        private var sendRecognitionListener: IRecognitionListener? = null

        /**
         * Writes every field of the activity-scoped view model, so building again on the same
         * activity overwrites values a previous build stored. The recognition type is always set
         * to VIDEO here.
         */
        fun build(activity: AppCompatActivity) : SendRecognitionVideoHomeFragment {
            val fragment = SendRecognitionVideoHomeFragment()
            fragment.viewModel = ViewModelProvider(activity).get(SendRecognitionVideoViewModel::class.java)
            fragment.viewModel.receiverId = this.receiverId
            fragment.viewModel.displayName = this.displayName
            fragment.viewModel.avatarUrl = this.avatarUrl
            fragment.viewModel.badge = this.badge
            fragment.viewModel.badgeId = this.badgeId
            fragment.viewModel.recognitionType = RecognitionType.VIDEO

            sendRecognitionListener?.let {
                fragment.setRecognitionListener(it)
            }
            return fragment
        }

        internal fun receiverId(receiverId: String) = apply { this.receiverId = receiverId }
        internal fun recognitionListener(sendRecognitionListener: IRecognitionListener?) =
            apply { this.sendRecognitionListener = sendRecognitionListener }
        internal fun displayName(displayName: String) = apply { this.displayName = displayName }
        internal fun avatarUrl(avatarUrl: String) = apply { this.avatarUrl = avatarUrl }
        internal fun badgeId(badgeId: String) = apply { this.badgeId = badgeId }
        internal fun badge(badge: RnRBadgeEntity) = apply { this.badge = badge }
    }

    fun getSendRecognitionListener(): IRecognitionListener? {
        return sendRecognitionListener
    }

    fun setSendRecognitionListener(sendRecognitionListener: IRecognitionListener?) {
        this.sendRecognitionListener = sendRecognitionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A system-recreated fragment skips the Builder. The same activity-scoped instance is
        // fetched here, so fields set before a configuration change are still present.
        if (!::viewModel.isInitialized) {
            viewModel = ViewModelProvider(requireActivity()).get(SendRecognitionVideoViewModel::class.java)
        }
        _binding = FragmentSendRecognitionVideoHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation. On restore, the child fragment manager brings back its own
        // children, and adding here again would stack a second capture screen.
        if(savedInstanceState == null) {
            moveToRecognitionComposeFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun moveToRecognitionComposeFragment() {
        // The cast requires the host activity to be an AppCompatActivity, or it throws
        // ClassCastException.
        val sendRecognitionCaptureVideoFragment = SendRecognitionCaptureVideoFragment.newInstance().build(requireActivity() as AppCompatActivity)
        addChildFragment(R.id.container, sendRecognitionCaptureVideoFragment, true, SendRecognitionCaptureVideoFragment.TAG)
    }

    /**
     * Writes the same field as setSendRecognitionListener, but accepts only non-null listeners.
     */
    fun setRecognitionListener(sendRecognitionListener: IRecognitionListener) {
        this.sendRecognitionListener = sendRecognitionListener
    }

    private fun moveToRecognitionVideoFragment() {
        val sendRecognitionVideoFragment = SendRecognitionVideoFragment.newInstance().build(requireActivity() as AppCompatActivity)
        addChildFragment(R.id.container, sendRecognitionVideoFragment, true, SendRecognitionVideoFragment.TAG)
    }

    private fun moveToRecognitionVideoPreviewFragment() {
        // Without a badge entity, for example after the badgeId overload of newInstance, nothing
        // is opened.
        val badge = viewModel.badge ?: return
        val sendRecognitionVideoPreviewFragment = SendRecognitionVideoPreviewFragment
            .newInstance(viewModel.receiverId, viewModel.displayName, viewModel.avatarUrl, badge)
            .build(requireActivity() as AppCompatActivity)
        addChildFragment(R.id.container, sendRecognitionVideoPreviewFragment, true, SendRecognitionVideoPreviewFragment.TAG)
    }

    override fun onClickPreview() {
        moveToRecognitionVideoPreviewFragment()
    }

    /**
     * The toast and the achievements refresh flag are posted before the activity finishes, and the
     * listener receives the new recognition id.
     */
    override fun onClickDone(recognitionId: String) {
        RalleNorToast.displayMessage(requireActivity(), R.string.recognition_sent, Toast.LENGTH_LONG)
        AchievementsLiveData.setRefreshAchievements(true)
        sendRecognitionListener?.onRecognitionSent(recognitionId)

        activity?.finish()
    }

    override fun onClickClose() {
        // Clears the shared view model first so its data is not reused by a later flow in the same
        // activity.
        viewModel.clearData()
        activity?.onBackPressed()
    }

    override fun backToEdit() {
        // The guard prevents a pop when the child back stack is empty. Otherwise the top child
        // screen is removed and the one beneath it shows again.
        if (childFragmentManager.backStackEntryCount >= 1) {
            childFragmentManager.popBackStack()
        }
    }

    /**
     * Public entry point that does the same as moveToRecognitionVideoFragment.
     */
    fun moveToSendRecognitionVideoFragment() {
        val sendRecognitionVideoFragment = SendRecognitionVideoFragment.newInstance().build(requireActivity() as AppCompatActivity)
        addChildFragment(R.id.container, sendRecognitionVideoFragment, true, SendRecognitionVideoFragment.TAG)
    }

    /**
     * Called from the capture screen once recording ends, and moves on to the recorded-video
     * screen.
     */
    override fun onVideoRecordingComplete() {
        moveToRecognitionVideoFragment()
    }

    /**
     * Closing the camera ends the flow the same way onClickClose does.
     */
    override fun onClickCloseCamera() {
        viewModel.clearData()
        activity?.onBackPressed()
    }
}
