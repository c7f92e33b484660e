/*
 * Shows a user's profile actions (message, call, conference, commendation and recognition) and
 * turns taps into presenter calls, screen launches or a dialog. The fragment builds its own Dagger
 * component from the user id in its arguments before inflating the binding, so the injected view
 * model and presenter exist when the layout is bound. The presenter answers through the View
 * methods, which navigate, show the call chooser, toggle the loading dialog or show an error. The
 * hasLeft flag is shared by every screen launch and blocks a second launch until onActivityResult
 * clears it.
 */
package com.syvavia.presentation.profile.actions

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.rallenor.common.theme.RalleNorTheme
import com.rallenor.recognition.ui.home.view.RecognitionHomeDialogFragment
import com.syvavia.App.EkoAnalytics
import com.syvavia.App.EkoFragmentV2
import com.syvavia.Commendation.CommendationActivity
import com.syvavia.Models.GroupType
import com.syvavia.config.EkoConfig
import com.syvavia.config.EkoFeature
import com.syvavia.eko.R
import com.syvavia.eko.Utils.CustomNetworkAssetCreator
import com.syvavia.eko.Utils.Dialogs
import com.syvavia.eko.Utils.ImageUtil
import com.syvavia.eko.databinding.FragmentProfileActionBinding
import com.syvavia.eko.intent.OpenThreadIntent
import com.syvavia.eko.intent.OpenWorkspaceIntent
import com.syvavia.presentation.view.progressdialog.LoadingProgressDialog
import com.syvavia.rx.ErrorConsumer
import com.syvavia.thread_.model.User
import com.google.android.material.snackbar.Snackbar
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.BackpressureStrategy

import javax.inject.Inject

class ProfileActionFragment : EkoFragmentV2(), ProfileActionContract.View {

    /**
     * Created in onActivityCreated, so displayLoading or hideLoading calls before then do nothing
     * because of the safe calls.
     */
    private var progressDialog: LoadingProgressDialog? = null

    @Inject
    lateinit var viewModel: ProfileActionViewModel

    @Inject
    lateinit var presenter: ProfileActionContract.Presenter

    private lateinit var binding: FragmentProfileActionBinding

    /**
     * True from the moment goToOtherScreen starts an activity until any activity result comes
     * back, so fast repeated taps launch only one screen.
     */
    private var hasLeft = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Must run before the binding is given the view model, because reading the lateinit
        // viewModel earlier would throw.
        inject()

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile_action, container, false)
        // Ties binding observers to the view's lifecycle, so they stop when the view is destroyed
        // even if the fragment instance lives on.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.viewModel = viewModel

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        progressDialog = LoadingProgressDialog(requireContext())

        setViewListeners()
        colorizeViews()
    }

    private fun inject() {
        // Falls back to an empty string when there are no arguments or no USER_ID entry, so the
        // module always receives a non-null id.
        val userId = arguments?.let {
            if (it.containsKey(USER_ID)) {
                return@let it.getString(USER_ID, "")
            }
            return@let ""
        } ?: ""

        DaggerProfileActionComponent.builder()
            .profileActionModule(ProfileActionModule(this, userId))
            .build()
            .inject(this)
    }

    private fun setViewListeners() {
        binding.messageButton.setOnClickListener { onChatButtonClick() }

        // When the feature is off, the button is hidden and gets no listener, so onCallButtonClick
        // is unreachable.
        if (EkoConfig().isFeatureEnabled(EkoFeature.VOIP)) {
            binding.callButton.visibility = View.VISIBLE
            binding.callButton.setOnClickListener { onCallButtonClick() }
        } else {
            binding.callButton.visibility = View.GONE
        }

        if (EkoConfig().isFeatureEnabled(EkoFeature.JITSI)) {
            binding.conferenceButton.visibility = View.VISIBLE
            binding.conferenceButton.setOnClickListener { onConferenceButtonClick() }
        } else {
            binding.conferenceButton.visibility = View.GONE
        }

        binding.thumbsupButton.setOnClickListener { onThumbsUpButtonClick() }
        binding.recognitionButton.setOnClickListener { onRecognitionButtonClick() }
    }

    private fun colorizeViews() {
        // The same drawable instance is set on all five buttons.
        val colorDrawable = CustomNetworkAssetCreator.GenerateOvalBGActionColor(4)
        binding.messageButton.background = colorDrawable
        binding.callButton.background = colorDrawable
        binding.conferenceButton.background = colorDrawable
        binding.thumbsupButton.background = colorDrawable
        binding.recognitionButton.background = colorDrawable
    }

    private fun onChatButtonClick() {
        // False asks for a plain chat and the conference button passes true; the presenter replies
        // through goToChatRoom.
        presenter.createChatRoom(false)
        EkoAnalytics.getInstance().sendEvent(getString(R.string.user_message_selected))
    }

    private fun onCallButtonClick() {
        // RxPermissions emits one combined result, so isGranted is true only when all three
        // permissions are granted; errors go to ErrorConsumer.
        RxPermissions(this)
            .request(
                "android.permission.RECORD_AUDIO",
                "android.permission.CAMERA",
                "android.permission.READ_PHONE_STATE"
            )
            .toFlowable(BackpressureStrategy.BUFFER)
            .subscribe({ isGranted ->
                if (isGranted) {
                    presenter.makeACall()
                } else {
                    // The Snackbar is skipped if the view is already gone when the permission
                    // result arrives.
                    view?.let {
                        Snackbar.make(it, R.string.general_no_permissions, Snackbar.LENGTH_SHORT).show()
                    }
                }
            }, ErrorConsumer())
    }

    private fun onConferenceButtonClick() {
        presenter.createChatRoom(true)
    }

    private fun onThumbsUpButtonClick() {
        val commendationIntent = Intent(context, CommendationActivity::class.java)
        commendationIntent.putExtra("com.syvavia.eko.USER_ID", viewModel.userId)
        // If a screen is already open, the launch is skipped, but the analytics event below is
        // still sent.
        goToOtherScreen(commendationIntent)

        EkoAnalytics.getInstance().sendEvent(getString(R.string.user_commendation_started))
    }

    private fun onRecognitionButtonClick() {
        val themeID = TypedValue()
        RalleNorTheme.setup(themeID.data)

        // Looks up the stored user to give the dialog a name and an avatar URL; this path does not
        // go through goToOtherScreen, so hasLeft does not guard it.
        val userDB = User.get(viewModel.userId)
        val recognitionDialog = RecognitionHomeDialogFragment.newInstance(
                viewModel.userId, userDB.fullName, ImageUtil.getImageUrlFromId(userDB.avatar)
        )

        recognitionDialog.show(requireActivity().supportFragmentManager, RecognitionHomeDialogFragment.TAG)
    }

    /**
     * Example: with two quick taps, the first sets hasLeft to true and starts the activity, and
     * the second finds it true and returns.
     */
    private fun goToOtherScreen(intent: Intent) {
        if (!hasLeft) {
            hasLeft = true
            startActivityForResult(intent, OTHER_SCREEN_REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cleared for any request code, not only OTHER_SCREEN_REQUEST_CODE.
        hasLeft = false
    }

    override fun goToChatRoom(groupType: GroupType, threadId: String, startConference: Boolean) {
        val threadIntent = OpenThreadIntent(context, groupType).withThreadId(threadId)
        if (startConference) {
            threadIntent.startConference()
        }
        goToOtherScreen(threadIntent)
    }

    override fun goToWorkspace(groupId: String) {
        val workspaceIntent = OpenWorkspaceIntent(context, groupId)
        goToOtherScreen(workspaceIntent)
    }

    override fun displayCallOptions(groupId: String) {
        Dialogs.showSelectCallDialog(context, groupId)
    }

    override fun displayLoading() {
        progressDialog?.show()
    }

    override fun hideLoading() {
        progressDialog?.dismiss()
    }

    override fun displayActionError() {
        view?.let {
            Snackbar.make(it, R.string.general_error, Snackbar.LENGTH_SHORT).show()
        }
    }

    companion object {
        const val USER_ID = "userId"
        const val OTHER_SCREEN_REQUEST_CODE = 11000

        /**
         * Stores the id under USER_ID, the key that inject reads back.
         */
        fun newInstance(userId: String): ProfileActionFragment {
            val profileActionFragment = ProfileActionFragment()
            val bundle = Bundle()
            bundle.putString(USER_ID, userId)
            profileActionFragment.arguments = bundle
            return profileActionFragment
        }
    }
}
