/*
 * Hosts a chat's settings screen and connects its views to a set of injected presenters and view
 * models. newInstance stores the group id in the arguments. onCreateView reads that id, builds a
 * Dagger component that fills every @Inject field, and binds each view model to the data-binding
 * layout. onActivityCreated then wires the click, editor and switch listeners. Most user actions
 * write a value into a view model's LiveData and then call a presenter method that takes no
 * arguments. The presenters report back through the contract view methods this class implements,
 * such as renderCoverPhoto, onUpdateCoverPhotoFail or exitChatRoom.
 */
package com.syvavia.presentation.chatroom.chatsettings

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.syvavia.App.EkoAnalytics
import com.syvavia.App.EkoFragmentV2
import com.syvavia.Group.GroupViewController
import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupType
import com.syvavia.Models.GroupUserDB
import com.syvavia.card.intent.CardsInChatIntent
import com.syvavia.colorizer.ColorType
import com.syvavia.colorizer.Colorizer
import com.syvavia.common.view.TintedSwitchCompat
import com.syvavia.eko.Fragments.CameraGalleryDialogFragment
import com.syvavia.eko.Fragments.ConfirmDialogFragmentV4
import com.syvavia.eko.Fragments.ErrorDialogFragment
import com.syvavia.eko.Fragments.ErrorDialogFragmentV4
import com.syvavia.eko.R
import com.syvavia.eko.Utils.ImageService
import com.syvavia.eko.Utils.ImageUtil
import com.syvavia.eko.Utils.Utilities
import com.syvavia.eko.databinding.FragmentChatSettingsBinding
import com.syvavia.eko.intent.GroupArchivedThreadIntent
import com.syvavia.eko.intent.GroupEngagementIntent
import com.syvavia.eko.intent.GroupMediaIntent
import com.syvavia.eko.intent.GroupMemberIntent
import com.syvavia.eko.views.TintedEditText
import com.syvavia.feature.authorized.avatar.view.AvatarView
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.ArchiveChatViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.ArchivedTopicsViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.ChatTitleViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.ClosedGroupSettingsViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.CoverPhotoViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.DirectChatProfileViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.EngagementViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.GroupDataViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.LeaveChatViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.MediaViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.MembersViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.NotificationSettingsViewModel
import com.syvavia.recents.model.GroupController
import com.syvavia.rx.ErrorConsumer
import com.syvavia.service.image.loader.ImageLoader
import com.syvavia.userprofile.intent.OpenUserProfileIntent
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * One instance serves as the view for all five contract interfaces, and it is handed to
 * ChatSettingsModule as such in inject().
 */
class ChatSettingsFragment : EkoFragmentV2(),
    ChatSettingsContract.View,
    ChatSettingsContract.ToolbarView,
    ChatSettingsContract.CoverPhotoView,
    ChatSettingsContract.ChatTitleView,
    ChatSettingsContract.DirectChatView {

    /**
     * Assigned in onCreateView; reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: FragmentChatSettingsBinding
    /**
     * Set to true by goToOtherScreen when it launches a screen, and reset by onActivityResult for
     * any request code other than 10 and 11. REQUEST_CODE is one such code, so returning from a
     * launched screen allows the next launch.
     */
    private var hasLeft: Boolean = false
    /**
     * Created lazily on the first displayProgressDialog call and then kept for reuse;
     * dismissProgressDialog hides it but never clears the reference.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Optional; while it is null, setToolbarTitle does nothing.
     */
    private var toolbarController: ChatSettingsToolbarController? = null

    /**
     * Each presenter and view model below is filled in by inject() during onCreateView; reading
     * one before that throws.
     */
    @Inject
    lateinit var toolbarPresenter: ChatSettingsContract.ToolbarPresenter

    @Inject
    lateinit var coverPhotoPresenter: ChatSettingsContract.CoverPhotoPresenter

    @Inject
    lateinit var chatTitlePresenter: ChatSettingsContract.ChatTitlePresenter

    @Inject
    lateinit var directChatPresenter: ChatSettingsContract.DirectChatPresenter

    @Inject
    lateinit var mediaPresenter: ChatSettingsContract.MediaPresenter

    @Inject
    lateinit var membersPresenter: ChatSettingsContract.MembersPresenter

    @Inject
    lateinit var engagementPresenter: ChatSettingsContract.EngagementPresenter

    @Inject
    lateinit var groupDataPresenter: ChatSettingsContract.GroupDataPresenter

    @Inject
    lateinit var archivedTopicsPresenter: ChatSettingsContract.ArchivedTopicsPresenter

    @Inject
    lateinit var notificationSettingsPresenter: ChatSettingsContract.NotificationSettingsPresenter

    @Inject
    lateinit var closedGroupPresenter: ChatSettingsContract.ClosedGroupSettingsPresenter

    @Inject
    lateinit var archiveChatPresenter: ChatSettingsContract.ArchiveChatPresenter

    @Inject
    lateinit var leaveChatPresenter: ChatSettingsContract.LeaveChatPresenter

    /**
     * These view model instances come from the same component as the presenters, and the same
     * instances are assigned to the binding in onCreateView.
     */
    @Inject
    lateinit var coverPhotoViewModel: CoverPhotoViewModel

    @Inject
    lateinit var chatTitleViewModel: ChatTitleViewModel

    @Inject
    lateinit var directChatProfileViewModel: DirectChatProfileViewModel

    @Inject
    lateinit var mediaViewModel: MediaViewModel

    @Inject
    lateinit var memberViewModel: MembersViewModel

    @Inject
    lateinit var engagementViewModel: EngagementViewModel

    @Inject
    lateinit var groupDataViewModel: GroupDataViewModel

    @Inject
    lateinit var archivedTopicsViewModel: ArchivedTopicsViewModel

    @Inject
    lateinit var notificationSettingsViewModel: NotificationSettingsViewModel

    @Inject
    lateinit var closedGroupSettingsViewModel: ClosedGroupSettingsViewModel

    @Inject
    lateinit var leaveChatViewModel: LeaveChatViewModel

    @Inject
    lateinit var archiveChatViewModel: ArchiveChatViewModel

    /**
     * May be called at any time; toolbar titles are dropped until a controller has been set.
     */
    fun setToolbarController(toolbarController: ChatSettingsToolbarController) {
        this.toolbarController = toolbarController
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // A present GROUP_ID key leads to injection with its value; a missing key finishes the
        // host activity through exitSettings.
        if (arguments != null) {
            if (arguments!!.containsKey(GROUP_ID)) {
                // Bundle.getString with a default returns "" when the stored value is null.
                val groupId = arguments!!.getString(GROUP_ID, "")
                inject(groupId)
            } else {
                exitSettings()
            }
        }

        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // root view itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_chat_settings,
            container,
            false
        )
        // Using the view lifecycle owner lets LiveData-backed bindings update while the view
        // exists and stop when it is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.coverPhoto = coverPhotoViewModel
        binding.chatTitle = chatTitleViewModel
        binding.directChatProfile = directChatProfileViewModel
        binding.media = mediaViewModel
        binding.members = memberViewModel
        binding.engagement = engagementViewModel
        binding.notificationSettings = notificationSettingsViewModel
        binding.archivedTopics = archivedTopicsViewModel
        binding.closedGroupSettings = closedGroupSettingsViewModel
        binding.archiveChat = archiveChatViewModel
        binding.leaveChat = leaveChatViewModel

        return binding.root
    }

    /**
     * Builds a new component on every call, with the module receiving this fragment as the
     * contract view and the group id.
     */
    private fun inject(groupId: String) {
        DaggerChatSettingsComponent.builder()
            .chatSettingsModule(ChatSettingsModule(this, groupId))
            .build()
            .inject(this)
    }

    /**
     * Deliberately empty; no state changes when edit mode is updated.
     */
    override fun updateEditMode() {

    }

    /**
     * Returns the fragment itself as an RxLifecycle provider of FragmentEvent.
     */
    fun getProvider(): LifecycleProvider<FragmentEvent> {
        return this
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Listener setup runs here, not in onCreateView, because every setUp method uses
        // requireView(), which only works once the view has been returned.
        setUpViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Codes 10 and 11 are the ones passed on to ImageService as image results. A cancel
            // clears the uploading flag, so displayCoverPhotoPickerDialog can open the picker
            // again.
            10, 11 -> if (resultCode != Activity.RESULT_CANCELED) {
                startUploadPhoto(requestCode, resultCode, data)
            } else {
                coverPhotoViewModel.isUploading().value = false
            }
            else -> hasLeft = false
        }
    }

    /**
     * The first call builds and shows the dialog. Later calls only show it again if it is hidden,
     * so repeated calls never stack dialogs. It is cancelable, so the user can dismiss it with
     * back.
     */
    override fun displayProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(context)
            progressDialog!!.setTitle(getString(R.string.general_please_wait))
            progressDialog!!.setMessage(getString(R.string.general_processing))
            progressDialog!!.setCancelable(true)
            progressDialog!!.show()
        } else if (!progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
    }

    override fun dismissProgressDialog() {
        // Guards both a call that comes before any display and a dialog that is already hidden.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    override fun setToolbarTitle(title: String) {
        if (toolbarController != null) {
            toolbarController!!.setToolbarTitle(title)
        }
    }

    /**
     * Returns an empty string whatever timestamp is given.
     */
    override fun formatLastSeenStatus(lastActivity: Long): String {
        return ""
    }

    /**
     * Finishes the host without setting a result; when the fragment is detached, activity is null
     * and nothing happens.
     */
    override fun exitSettings() {
        val activity = activity
        if (activity != null) {
            activity.finish()
        }
    }

    /**
     * Clears the uploading flag first, so the picker becomes usable again even when no URL is
     * present. The view model holds an image id, which ImageUtil turns into a URL; a null id
     * leaves the current image in place.
     */
    override fun renderCoverPhoto() {
        coverPhotoViewModel.isUploading().value = false
        val coverPhoto: String? = coverPhotoViewModel.getUrl().value
        if (coverPhoto != null) {
            ImageLoader.of(activity)
                .loadBitmap(ImageUtil.getImageUrlFromId(coverPhoto))
                .centerCrop()
                .placeholder(R.drawable.group_chat_cover_default)
                .into(requireView().findViewById<ImageView>(R.id.group_detail_cover_photo_imageview))
        }
    }

    override fun renderGroupPhoto(group: GroupDB?) {

    }

    /**
     * Returns RESULT_OK with the exit flag set to true, so the activity that opened settings can
     * tell a plain close apart from a request to leave the chat room.
     */
    override fun exitChatRoom() {
        val intent = Intent().putExtra(CHAT_SETTINGS_EXIT_CHAT_ROOM, true)
        val activity = activity
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    override fun updateDirectChatUser(user: GroupUserDB) {
        val avatarView = requireView().findViewById<AvatarView>(R.id.group_detail_profile_avatar_imageview)
        avatarView.withContact(user)
    }

    /**
     * Resets the uploading flag so the user can retry. The error dialog is shown only when the
     * fragment is still attached to an activity, and it is tagged with this class's simple name.
     */
    override fun onUpdateCoverPhotoFail() {
        coverPhotoViewModel.isUploading().value = false
        val activity = activity
        if (activity != null) {
            if (activity.supportFragmentManager != null) {
                ErrorDialogFragmentV4.newInstance(getString(R.string.general_uploading_image_error))
                    .show(
                        activity.supportFragmentManager,
                        javaClass.simpleName
                    )
            }
        }
    }

    /**
     * Clearing focus and leaving editing mode returns the title field to its read-only state after
     * the presenter reports success.
     */
    override fun onUpdateChatTitleSuccess() {
        requireView().findViewById<TintedEditText>(R.id.group_detail_name_edittext).clearFocus()
        chatTitleViewModel.isEditing().value = false
    }

    override fun displayErrorDialog() {
        // Shown on the child fragment manager, unlike the confirmation dialogs, which use the
        // activity's manager.
        ErrorDialogFragment.create(
            resources.getString(R.string.general_error),
            resources.getString(R.string.member_group_dialog_error_desc)
        ).show(childFragmentManager, "com.syvavia.eko.ERROR_DIALOG")
    }

    private fun startUploadPhoto(
        requestCode: Int,
        resultCode: Int,
        imageReturnedIntent: Intent?
    ) {
        // Marking the upload as started before the result is processed blocks the picker from
        // reopening while the image is handled.
        coverPhotoViewModel.isUploading().value = true
        onImageResult(requestCode, resultCode, imageReturnedIntent)
    }

    private fun onImageResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        // ImageService calls the picker callback with the chosen file. A non-empty url is stored
        // as the temporary URL before updateCoverPhoto is called, while a null or empty url goes
        // to the failure path, which also resets the uploading flag. The thumbnail callback is
        // ignored.
        ImageService.onImageResult(requestCode, resultCode, imageReturnedIntent,
            object : ImageService.FilePickerCallback() {
                override fun run() {
                    if (!url.isNullOrEmpty()) {
                        coverPhotoViewModel.getTempUrl().value = this.url
                        coverPhotoPresenter.updateCoverPhoto()
                    } else {
                        onUpdateCoverPhotoFail()
                    }
                }
            }, object : ImageService.ThumbnailCallback() {
                override fun run() {}
            }, activity, this,
            ImageService.AspectRatio.asCoverPhoto()
        )
    }

    /**
     * Each setUp call only attaches listeners to views found in the inflated layout; the calls do
     * not depend on one another.
     */
    private fun setUpViews() {
        setUpUpdateCoverPhotoButton()
        setUpEditChatTitleButton()
        setUpChatTitleEditText()
        setUpDirectChatButton()
        setUpMediaButton()
        setupCardsButton()
        setUpMembersButton()
        setUpEngagementIndicatorButton()
        setUpNotificationSettingsButton()
        setUpArchivedTopicsButton()
        setUpClosedGroupSwitch()
        setUpArchiveChatButton()
        setUpLeaveChatButton()

        colorizeViews()
    }

    private fun setUpUpdateCoverPhotoButton() {
        val rl = requireView().findViewById<RelativeLayout>(R.id.header)
        rl.setOnClickListener { _ -> displayCoverPhotoPickerDialog() }
    }

    private fun setUpDirectChatButton() {
        val ll = requireView().findViewById<LinearLayout>(R.id.group_detail_profile_view)
        ll.setOnClickListener { goToProfile() }
    }

    private fun setUpEditChatTitleButton() {
        val editButton = requireView().findViewById<ImageView>(R.id.edit_chat_title_button)
        // The first tap enters editing mode. A tap while already editing empties the title
        // instead. isEditing must hold a non-null Boolean, because the cast fails on null.
        editButton.setOnClickListener { _ ->
            val editing = chatTitleViewModel.isEditing().value as Boolean
            if (!editing) {
                chatTitleViewModel.isEditing().value = true
            } else {
                chatTitleViewModel.getChatTitle().value = ""
            }
            // Focus, keyboard and caret placement run 50 ms later on the main thread, after this
            // click handler has returned. The caret goes to the end of the title, for example
            // position 0 after a tap has just cleared it.
            Completable.timer(50, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        requireView().findViewById<TintedEditText>(R.id.group_detail_name_edittext).requestFocus()
                        val inputMethodManager = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.showSoftInput(requireView().findViewById<TintedEditText>(R.id.group_detail_name_edittext), InputMethodManager.SHOW_IMPLICIT)
                        requireView().findViewById<TintedEditText>(R.id.group_detail_name_edittext).setSelection((chatTitleViewModel.getChatTitle().value as String).length)
                    }, ErrorConsumer())
        }
    }

    private fun setUpChatTitleEditText() {
        // Pressing Done asks for confirmation only when isChatTitleValid is true. The listener
        // returns false in every case, so the editor action is never consumed.
        requireView().findViewById<TintedEditText>(R.id.group_detail_name_edittext).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (chatTitleViewModel.isChatTitleValid().value as Boolean) {
                    activity?.supportFragmentManager?.let {
                        displayChangeTitleConfirmationDialog(it)
                    }
                }
            }
            false
        }
        // Every edit triggers validateChatTitle, and its outcome is what the Done handler later
        // reads from isChatTitleValid.
        requireView().findViewById<TintedEditText>(R.id.group_detail_name_edittext).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                chatTitlePresenter.validateChatTitle()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun setUpMediaButton() {
        val ll = requireView().findViewById<LinearLayout>(R.id.group_detail_media_view)
        ll.setOnClickListener { goToMediaScreen() }
    }

    private fun setupCardsButton() {
        val ll = requireView().findViewById<LinearLayout>(R.id.group_detail_cards_view)
        ll.setOnClickListener { goToCardsScreen() }
    }

    private fun setUpMembersButton() {
        val ll = requireView().findViewById<LinearLayout>(R.id.group_detail_member_view)
        ll.setOnClickListener { goToMemberScreen() }
    }

    private fun setUpEngagementIndicatorButton() {
        val ll = requireView().findViewById<LinearLayout>(R.id.group_detail_engagement_view)
        ll.setOnClickListener { goToEngagementIndicatorScreen() }
    }

    private fun setUpNotificationSettingsButton() {
        val ll = requireView().findViewById<LinearLayout>(R.id.group_detail_notif_view)
        ll.setOnClickListener { displayNotificationSettingsDialog() }
    }

    private fun setUpArchivedTopicsButton() {
        val ll = requireView().findViewById<LinearLayout>(R.id.group_detail_archived_topic_view)
        ll.setOnClickListener { goToArchivedTopicsScreen() }
    }

    private fun setUpClosedGroupSwitch() {
        // Only changes made while the switch is pressed are forwarded. Checked-state changes set
        // from code, for example through the binding, have isPressed false and so do not call the
        // presenter again. A checked switch is stored as an open group.
        requireView().findViewById<TintedSwitchCompat>(R.id.workspace_create_closed_workspace_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView!!.isPressed) {
                closedGroupSettingsViewModel.isOpenGroup().value = isChecked
                closedGroupPresenter.updateClosedGroupSettings()
            }
        }
    }

    private fun setUpArchiveChatButton() {
        val ll = requireView().findViewById<LinearLayout>(R.id.group_detail_archive_chat_view)
        // The current archived state decides which dialog is offered: unarchive when archived,
        // archive otherwise. isArchived must be non-null for the cast.
        ll.setOnClickListener {
            if (archiveChatViewModel.isArchived().value as Boolean) {
                activity?.supportFragmentManager?.let { fm ->
                    displayUnArchiveChatConfirmationDialog(fm)
                }
            } else {
                activity?.supportFragmentManager?.let { fm ->
                    displayArchiveChatConfirmationDialog(fm)
                }
            }
        }
    }

    private fun setUpLeaveChatButton() {
        val ll = requireView().findViewById<LinearLayout>(R.id.group_detail_leave_chat_view)
        ll.setOnClickListener {
            activity?.supportFragmentManager?.let { fm ->
                displayLeaveChatConfirmationDialog(fm)
            }
        }
    }

    private fun colorizeViews() {
        // Only the camera icon is tinted, using the action color.
        Colorizer.apply(ColorType.ACTION_COLOR).toColorFilter().on(binding.groupDetailCameraImageview)
    }

    private fun goToProfile() {
        // Nothing opens when the direct chat profile has no user id yet.
        val userId = directChatProfileViewModel.getUserId().value
        if (userId != null) {
            val intent = OpenUserProfileIntent(context, userId)
            goToOtherScreen(intent)
        }
    }

    /**
     * Uses startActivity directly, so unlike the other screens this launch is not guarded by
     * hasLeft and no result comes back to this fragment. getCanManageMember must hold a non-null
     * Boolean.
     */
    private fun goToMemberScreen() {
        val intent = GroupMemberIntent(context)
        intent.setGroupId(groupDataViewModel.groupId)
        intent.setCanManageMember(memberViewModel.getCanManageMember().value as Boolean)
        startActivity(intent)
    }

    private fun goToMediaScreen() {
        val intent = GroupMediaIntent(context)
        intent.setGroupId(groupDataViewModel.groupId)
        goToOtherScreen(intent)
    }

    private fun goToCardsScreen() {
        goToOtherScreen(CardsInChatIntent(context, groupDataViewModel.groupId))
    }

    private fun goToEngagementIndicatorScreen() {
        val intent = GroupEngagementIntent(context)
        intent.setGroupId(groupDataViewModel.groupId)
        goToOtherScreen(intent)

        // The event is sent on every tap, even when the hasLeft guard blocked the launch.
        EkoAnalytics.getInstance().sendEvent("[Group Chat Details] click engagement indicator")
    }

    private fun goToArchivedTopicsScreen() {
        val intent = GroupArchivedThreadIntent(context)
        intent.setGroupId(groupDataViewModel.groupId)
        goToOtherScreen(intent)
    }

    private fun displayCoverPhotoPickerDialog() {
        // The picker opens only when the cover photo is editable and no upload is in progress;
        // both values must be non-null Booleans for the casts. The keyboard is hidden first so it
        // does not cover the dialog.
        if ((coverPhotoViewModel.isEditable().value as Boolean) && !(coverPhotoViewModel.isUploading().value as Boolean)) {
            Utilities.hideKeyboard(view)
            val cameraGalleryDialogFragment = CameraGalleryDialogFragment.newInstance(null, this, 9)
            val activity = activity
            if (activity != null) {
                if (activity.supportFragmentManager != null) {
                    val ft = activity.supportFragmentManager
                    cameraGalleryDialogFragment.show(
                        ft,
                        "com.syvavia.eko.CAMERA_GALLERY_DIALOG"
                    )
                }
            }
        }
    }

    private fun displayChangeTitleConfirmationDialog(fm: FragmentManager) {
        // The title is saved only when the user confirms; a decline leaves the edited title and
        // editing mode as they are.
        ConfirmDialogFragmentV4.newInstance(object : ConfirmDialogFragmentV4.ConfirmDialogCallback {
            override fun run(doConfirm: Boolean) {
                if (doConfirm) {
                    chatTitlePresenter.updateChatTitle()
                }
            }
        }, getString(R.string.forms_approval_confirmation), getString(R.string.chat_settings_change_name_confirmation))
                .show(fm, "com.syvavia.eko.ConfirmDialog")
    }

    private fun displayArchiveChatConfirmationDialog(fm: FragmentManager) {
        // No dialog appears until the group data has loaded. The confirmation text comes from the
        // GroupType parsed from the group's type string.
        val groupDB = groupDataViewModel.groupDB.value
        groupDB?.let {
            ConfirmDialogFragmentV4.newInstance(object : ConfirmDialogFragmentV4.ConfirmDialogCallback {
                override fun run(doConfirm: Boolean) {
                    if (doConfirm) {
                        archiveChatPresenter.archiveChat()
                    }
                }
            }, getString(R.string.general_archive), getString(GroupType.fromApiString(it.type).archiveGroupConfirmTextResId))
                    .show(fm, "com.syvavia.eko.ConfirmDialog")
        }
    }

    private fun displayUnArchiveChatConfirmationDialog(fm: FragmentManager) {
        // The dialog title is the view model's unarchive label, or "" when that label is null.
        val groupDB = groupDataViewModel.groupDB.value
        groupDB?.let {
            ConfirmDialogFragmentV4.newInstance(object : ConfirmDialogFragmentV4.ConfirmDialogCallback {
                override fun run(doConfirm: Boolean) {
                    if (doConfirm) {
                        archiveChatPresenter.unArchiveChat()
                    }
                }
            }, archiveChatViewModel.unArchiveLabel.value.orEmpty(), getString(GroupType.fromApiString(it.type).unarchiveGroupConfirmTextResId))
                    .show(fm, "com.syvavia.eko.ConfirmDialog")
        }
    }

    private fun displayNotificationSettingsDialog() {
        // Does nothing until groupDB is loaded. The dialog reports the chosen option as an index
        // into NotificationLevel.values(), so result 0 maps to the first declared level. An index
        // outside the array throws. The converted API string is stored as tempApiValue before
        // updateNotificationSettings is called. A null dialog reference makes the callback do
        // nothing.
        val value = groupDataViewModel.groupDB.value
        value?.let {
            GroupController.updateNotification(
                activity?.supportFragmentManager, value
            ) { df, result ->
                if (df != null) {
                    df.dismiss()
                    val apiValue = GroupViewController.notificationLevelToString(
                        GroupViewController.NotificationLevel.values()[result]
                    )
                    notificationSettingsViewModel.tempApiValue.value = apiValue
                    notificationSettingsPresenter.updateNotificationSettings()
                }
            }
        }
    }

    private fun displayLeaveChatConfirmationDialog(fm: FragmentManager) {
        // A DIRECT_V2 chat gets the delete title and any other type the leave title, while the
        // message text always comes from the group type's leave text.
        groupDataViewModel.groupDB.value?.let {
            ConfirmDialogFragmentV4.newInstance(object : ConfirmDialogFragmentV4.ConfirmDialogCallback {
                override fun run(doConfirm: Boolean) {
                    if (doConfirm) {
                        leaveChatPresenter.leaveChat()
                    }
                }
            }, getString(if(GroupType.fromApiString(it.type) == GroupType.DIRECT_V2) R.string.delete_chat_title else R.string.leave_chat_title),
                    getString(GroupType.fromApiString(it.type).leaveGroupConfirmTextResId))
                    .show(fm, "com.syvavia.eko.ConfirmDialog")
        }
    }

    /**
     * The first tap launches the screen and sets hasLeft, and later taps are ignored until
     * onActivityResult resets it. For example, a quick double tap on the media row opens only one
     * screen.
     */
    private fun goToOtherScreen(intent: Intent) {
        if (!hasLeft) {
            hasLeft = true
            startActivityForResult(intent, REQUEST_CODE)
        }
    }

    companion object {
        /**
         * The argument key that newInstance writes and onCreateView requires.
         */
        const val GROUP_ID = "groupId"
        /**
         * The extra key exitChatRoom sets to true in its result intent.
         */
        const val CHAT_SETTINGS_EXIT_CHAT_ROOM = "chatSettingsExitChatRoom"
        /**
         * Its result reaches onActivityResult's else branch, which clears hasLeft.
         */
        const val REQUEST_CODE = 10009

        /**
         * Puts the group id under GROUP_ID, the key onCreateView checks before it injects.
         */
        fun newInstance(groupId: String): ChatSettingsFragment {
            val fragment = ChatSettingsFragment()
            val args = Bundle()
            args.putString(GROUP_ID, groupId)
            fragment.arguments = args
            return fragment
        }
    }
}
