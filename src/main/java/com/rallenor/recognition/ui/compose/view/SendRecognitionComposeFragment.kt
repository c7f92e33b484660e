/*
 * Hosts the send-recognition compose screen: a pair of segmented buttons and a container for one
 * text, video or audio child fragment. The activity-scoped SendRecognitionComposeViewModel holds
 * the receiver details, badge and listener. Builder writes these before the fragment is returned,
 * and onCreateView reads them back when the fragment was not built that way. Each value of the
 * recognitionType LiveData highlights one button and swaps sendRecognitionViewModel to the
 * matching activity-scoped view model. It then observes that view model's UI state to show or hide
 * the bottom layout, and adds the matching child fragment.
 */
package com.rallenor.recognition.ui.compose.view

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.rallenor.common.base.BaseFragment
import com.rallenor.recognition.R
import com.rallenor.recognition.databinding.FragmentSendRecognitionComposeBinding
import com.rallenor.recognition.ui.compose.audio.view.SendRecognitionAudioHomeFragment
import com.rallenor.recognition.ui.compose.base.viewmodel.BaseSendRecognitionViewModel
import com.rallenor.recognition.ui.compose.callback.IRecognitionListener
import com.rallenor.recognition.ui.compose.model.RecognitionType
import com.rallenor.recognition.ui.compose.model.UIState
import com.rallenor.recognition.ui.compose.text.view.SendRecognitionTextHomeFragment
import com.rallenor.recognition.ui.compose.text.viewmodel.SendRecognitionTextViewModel
import com.rallenor.recognition.ui.compose.video.view.SendRecognitionVideoHomeFragment
import com.rallenor.recognition.ui.compose.video.viewmodel.SendRecognitionVideoViewModel
import com.rallenor.recognition.ui.compose.viewmodel.SendRecognitionComposeViewModel
import com.rallenor.rnr.recognition.ui.compose.audio.viewmodel.SendRecognitionAudioViewModel
import com.rallenor.rnrsdk.badge.api.entity.RnRBadgeEntity
import timber.log.Timber

class SendRecognitionComposeFragment : BaseFragment() {

  /**
   * View model of the most recently chosen recognition type; null until recognitionType first
   * emits, then replaced on every emission.
   */
  var sendRecognitionViewModel: BaseSendRecognitionViewModel? = null
  /**
   * Passed to the text and video child fragments; it is set by Builder.build through
   * setSendRecognitionListener, or copied from viewModel in onCreateView.
   */
  var recognitionListener: IRecognitionListener? = null
  lateinit var viewBinding: FragmentSendRecognitionComposeBinding
  /**
   * Assigned by Builder.build, or taken from the activity when the system recreates the fragment
   * (with the listener that it keeps).
   */
  lateinit var viewModel: SendRecognitionComposeViewModel

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Only false when Builder.build did not run, as after system recreation;
    // ViewModelProvider(activity).get then returns the instance already kept in the activity's
    // ViewModelStore, so the values Builder wrote are still there.
    if (!::viewModel.isInitialized) {
      viewModel = ViewModelProvider(requireActivity()).get(SendRecognitionComposeViewModel::class.java)
      recognitionListener = viewModel.recognitionListener
    }
    // attachToParent is false because the fragment manager attaches the returned root to the
    // container itself.
    viewBinding = FragmentSendRecognitionComposeBinding.inflate(inflater, container, false)
    return viewBinding.root
  }



  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // initView must run before observeData, because the observer can fire at once if
    // recognitionType already holds a value and the buttons should already be wired by then.
    initView()
    observeData()
  }

  private fun initView() {
    viewBinding.btnVideo.setOnClickListener { viewModel.onVideoRecognitionClick() }
    viewBinding.btnText.setOnClickListener { viewModel.onTextRecognitionClick() }
  }

  private fun observeData() {
    // Bound to viewLifecycleOwner so the observer is dropped when the view is destroyed and
    // re-added with the next view.
    viewModel.recognitionType.observe(viewLifecycleOwner) {
      when (it) {
        RecognitionType.TEXT -> {
          setSegmentedControlBackgroud(
            ContextCompat.getDrawable(
              requireContext(),
              R.drawable.bg_selector_selected
            ), null, null
          )
          addTextRecognitionFragment()
        }
        RecognitionType.VIDEO -> {
          setSegmentedControlBackgroud(
            null,
            null,
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_selector_selected)
          )
          addVideoRecognitionFragment()
        }
        else -> {
          setSegmentedControlBackgroud(
            null,
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_selector_selected),
            null
          )
          addAudioRecognitionFragment()
        }
      }
    }
  }

  private fun addVideoRecognitionFragment() {
    // Fetched from the activity, so the instance outlives this fragment's view and is shared with
    // anything else that asks the activity for this class.
    sendRecognitionViewModel = ViewModelProvider(activity as AppCompatActivity).get(
      SendRecognitionVideoViewModel::class.java
    )
    observeViewState()

    // With a null badge no child fragment is added, although the view model has already been
    // swapped and observed.
    viewModel.badge?.let { badge ->
      val sendRecognitionVideoHomeFragment = SendRecognitionVideoHomeFragment.newInstance(
        viewModel.receiverId,
        viewModel.displayName,
        viewModel.avatarUrl,
        badge,
        recognitionListener
      ).build(activity as AppCompatActivity)

      // Places the child in R.id.container under the video fragment's TAG.
      addChildFragment(
        R.id.container,
        sendRecognitionVideoHomeFragment,
        false,
        SendRecognitionVideoHomeFragment.TAG
      )
    }
  }

  private fun addAudioRecognitionFragment() {
    sendRecognitionViewModel = ViewModelProvider(activity as AppCompatActivity).get(
      SendRecognitionAudioViewModel::class.java
    )
    observeViewState()

    // The audio child receives only the badge; the `!!` throws NullPointerException when Builder
    // was given a badgeId but no badge.
    addChildFragment(
      R.id.container, SendRecognitionAudioHomeFragment.newInstance(
        viewModel.badge!!
      ).build(activity as AppCompatActivity), false,
      SendRecognitionAudioHomeFragment.TAG
    )
  }

  private fun observeViewState() {
    Timber.d("observeViewState")
    // The safe calls mean nothing is observed when no view model is chosen or getUiState returns
    // null. PREVIEW hides the bottom layout; every other state, null included, shows it.
    sendRecognitionViewModel?.getUiState()?.observe(viewLifecycleOwner, Observer { state ->
      Timber.d("on view state change")
      when (state) {
        UIState.PREVIEW -> {
          viewBinding.bottomLayout.visibility = View.GONE
        }
        else -> {
          viewBinding.bottomLayout.visibility = View.VISIBLE
        }
      }
    })
  }

  private fun addTextRecognitionFragment() {
    sendRecognitionViewModel =
      ViewModelProvider(activity as AppCompatActivity).get(SendRecognitionTextViewModel::class.java)
    observeViewState()
    viewModel.badge?.let { badge ->
      val sendRecognitionTextHomeFragment = SendRecognitionTextHomeFragment.newInstance(
        viewModel.receiverId,
        viewModel.displayName,
        viewModel.avatarUrl,
        badge,
        recognitionListener
      ).build(activity as AppCompatActivity)

      // Same placement as the video branch, keyed by the text fragment's TAG.
      addChildFragment(
        R.id.container,
        sendRecognitionTextHomeFragment,
        false,
        SendRecognitionTextHomeFragment.TAG
      )

    }
  }

  // Only the text and video buttons exist in the layout; the audio background is ignored.
  private fun setSegmentedControlBackgroud(textBg: Drawable?, audioBg: Drawable?, videoBg: Drawable?) {
    // A null drawable clears the background entirely, so the unselected button is left with none.
    viewBinding.btnText.background = textBg
    viewBinding.btnVideo.background = videoBg
  }

  /**
   * Holds the values until build copies them into the view model. Strings default to empty and
   * badge to null.
   */
  class Builder {
    private var receiverId: String = ""
    private var displayName: String = ""
    private var avatarUrl: String = ""
    private var badgeId: String = ""
    private var badge: RnRBadgeEntity? = null
    private var type: RecognitionType? = null
    var sendRecognitionListener: IRecognitionListener? = null

    internal fun receiverId(receiverId: String): Builder {
      this.receiverId = receiverId
      return this
    }

    internal fun displayName(displayName: String): Builder {
      this.displayName = displayName
      return this
    }

    internal fun recognitionListener(sendRecognitionListener: IRecognitionListener): Builder {
      this.sendRecognitionListener = sendRecognitionListener
      return this
    }

    internal fun avatarUrl(avatarUrl: String): Builder {
      this.avatarUrl = avatarUrl
      return this
    }

    internal fun badgeId(badgeId: String): Builder {
      this.badgeId = badgeId
      return this
    }

    internal fun badge(badge: RnRBadgeEntity): Builder {
      this.badge = badge
      return this
    }

    internal fun type(type: RecognitionType): Builder {
      return this
    }

    /**
     * Because the compose view model is per activity, building a second fragment in the same
     * activity overwrites the values the first one reads.
     */
    fun build(activity: AppCompatActivity): SendRecognitionComposeFragment {
      val sendRecognitionComposeFragment = SendRecognitionComposeFragment()
      sendRecognitionComposeFragment.viewModel = ViewModelProvider(activity).get(SendRecognitionComposeViewModel::class.java)
      sendRecognitionComposeFragment.viewModel.receiverId = receiverId
      sendRecognitionComposeFragment.viewModel.displayName = displayName
      sendRecognitionComposeFragment.viewModel.avatarUrl = avatarUrl
      Timber.d("badge selected: $badge")

      sendRecognitionComposeFragment.viewModel.badge = badge
      sendRecognitionComposeFragment.viewModel.badgeId = badgeId
      // The listener is stored in the view model so it survives recreation, and also in the
      // fragment field for immediate use.
      sendRecognitionComposeFragment.viewModel.recognitionListener = sendRecognitionListener
      sendRecognitionListener?.let {
        sendRecognitionComposeFragment.setSendRecognitionListener(it)
      }
      return sendRecognitionComposeFragment
    }
  }

  companion object {

    /**
     * This variant sets only badgeId and leaves badge null, so the text and video branches add no
     * child fragment.
     */
    fun newInstance(
      receiverId: String,
      displayName: String,
      avatarUrl: String,
      badgeId: String,
      sendRecognitionListener: IRecognitionListener
    ): Builder {
      return Builder()
        .receiverId(receiverId)
        .displayName(displayName)
        .avatarUrl(avatarUrl)
        .badgeId(badgeId)
        .recognitionListener(sendRecognitionListener)
    }

    /**
     * This variant sets the badge object, which every child-fragment branch reads.
     */
    fun newInstance(
      receiverId: String,
      displayName: String,
      avatarUrl: String,
      badge: RnRBadgeEntity,
      sendRecognitionListener: IRecognitionListener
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
   * Updates only this fragment's field; viewModel.recognitionListener is left unchanged.
   */
  fun setSendRecognitionListener(sendRecognitionListener: IRecognitionListener) {
    this.recognitionListener = sendRecognitionListener
  }
}
