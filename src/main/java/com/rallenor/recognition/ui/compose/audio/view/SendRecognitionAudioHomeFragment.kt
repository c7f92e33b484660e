/*
 * Shows an audio recognition screen that holds only a header (badge, name, avatar) and a notice
 * that audio can't be recorded. The Builder fills the activity-scoped
 * SendRecognitionAudioViewModel with the badge before the fragment is shown. onCreateView reads
 * from that view model, fetching the same instance from the activity when the field was not set.
 */
package com.rallenor.recognition.ui.compose.audio.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.rallenor.common.base.BaseFragment
import com.rallenor.recognition.ui.common.RecognitionUi
import com.rallenor.rnr.recognition.ui.compose.audio.viewmodel.SendRecognitionAudioViewModel
import com.rallenor.rnrsdk.badge.api.entity.RnRBadgeEntity

/**
 * The audio recognition screen. Recording audio recognitions is not offered (the compose screen
 * has no audio choice); this screen says so.
 */
class SendRecognitionAudioHomeFragment : BaseFragment() {

    lateinit var viewModel: SendRecognitionAudioViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A fragment the system recreates has no Builder-set view model. It gets the
        // activity-scoped one, which is the same instance the Builder filled.
        if (!::viewModel.isInitialized) {
            viewModel = ViewModelProvider(requireActivity()).get(SendRecognitionAudioViewModel::class.java)
        }
        val context = requireContext()
        val root = RecognitionUi.vertical(context)
        // The Builder sets only badge and badgeId, so displayName and avatarUrl show whatever the
        // shared view model already holds.
        root.addView(RecognitionUi.header(context, viewModel.badge, viewModel.displayName, viewModel.avatarUrl))
        root.addView(RecognitionUi.text(context, "Audio recognitions can't be recorded. Choose text or video."))
        return root
    }

    class Builder internal constructor(private val badge: RnRBadgeEntity) {
        fun build(activity: AppCompatActivity): SendRecognitionAudioHomeFragment {
            val fragment = SendRecognitionAudioHomeFragment()
            // The view model is scoped to the activity, so its values outlive this fragment and
            // are shared with anything else asking that activity's provider.
            fragment.viewModel = ViewModelProvider(activity).get(SendRecognitionAudioViewModel::class.java).also {
                it.badge = badge
                it.badgeId = badge.id
            }
            return fragment
        }
    }

    companion object {
        const val TAG = "SendRecognitionAudioHomeFragment"

        fun newInstance(badge: RnRBadgeEntity): Builder = Builder(badge)
    }
}
