/*
 * Runs the chat settings screen for one group. It builds a Dagger component from the group id in
 * its arguments, binds each injected view model into the data-bound layout, and gives each row a
 * click handler that opens another screen, shows a dialog, or asks a presenter to act. Presenters
 * pass nothing in their calls; the fragment writes inputs into view model LiveData first, and
 * presenters call back through the View interfaces implemented here to render, show progress, or
 * close the activity. Title editing is driven by chatTitleViewModel.isEditing and mirrored in a
 * toolbar controller set from outside. Injection has to finish in onCreateView before the binding
 * reads the view models, and the click handlers are attached only after the view exists.
 */
package com.syvavia.presentation.chatroom.chatsettings

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager

import co.elvivik.publicchat.uikit.presentation.common.intent.CameraIntent
import co.elvivik.publicchat.uikit.presentation.common.intent.GalleryIntent

import com.bumptech.glide.Glide
import com.syvavia.App.EkoAnalytics
import com.syvavia.App.EkoFragmentV2
import com.syvavia.Group.GroupViewController
import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupNotificationType
import com.syvavia.Models.GroupType
import com.syvavia.Models.GroupUserDB
import com.syvavia.card.intent.CardsInChatIntent
import com.syvavia.common.rx.PermissionObserver
import com.syvavia.eko.Fragments.ConfirmDialogFragmentV4
import com.syvavia.eko.Fragments.ErrorDialogFragment
import com.syvavia.eko.Fragments.ErrorDialogFragmentV4
import com.syvavia.eko.R
import com.syvavia.eko.Utils.Booleans
import com.syvavia.eko.Utils.DateFormatter
import com.syvavia.eko.Utils.ImageService
import com.syvavia.eko.Utils.ImageUtil
import com.syvavia.eko.Utils.Utilities
import com.syvavia.eko.databinding.FragmentChatSettingsV2Binding
import com.syvavia.eko.intent.GroupArchivedThreadIntent
import com.syvavia.eko.intent.GroupEngagementIntent
import com.syvavia.eko.intent.GroupMediaIntent
import com.syvavia.eko.intent.GroupMemberIntent
import com.syvavia.eko.intent.ImageViewerIntent
import com.syvavia.eko.intent.OpenImageViewerIntent
import com.syvavia.feature.authorized.avatar.view.AvatarViewV2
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
import com.syvavia.userprofile.intent.OpenUserProfileIntent
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.tbruyelle.rxpermissions.RxPermissions
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent

import javax.inject.Inject

/**
 * Implements the view side of several presenter contracts, and also listens to the photo option
 * bottom sheet, whose choosePhoto and takePhoto callbacks land here.
 */
class ChatSettingsFragmentV2 :
    EkoFragmentV2(), ChatSettingsContract.View, ChatSettingsContract.ToolbarView,
    ChatSettingsContract.CoverPhotoView, ChatSettingsContract.ChatTitleView,
    ChatSettingsContract.DirectChatView,
    UploadPhotoOptionBottomSheetDialogFragment.ChatRoomMediaOptionClickListener {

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
    lateinit var notificationSettingsPresenter: ChatSettingsContract.NotificationSettingsPresenter

    @Inject
    lateinit var archivedTopicsPresenter: ChatSettingsContract.ArchivedTopicsPresenter

    @Inject
    lateinit var groupDataPresenter: ChatSettingsContract.GroupDataPresenter

    @Inject
    lateinit var closedGroupPresenter: ChatSettingsContract.ClosedGroupSettingsPresenter

    @Inject
    lateinit var archiveChatPresenter: ChatSettingsContract.ArchiveChatPresenter

    @Inject
    lateinit var leaveChatPresenter: ChatSettingsContract.LeaveChatPresenter

    /**
     * These view models are bound into the layout in onCreateView. Because presenter calls such as
     * updateCoverPhoto() take no arguments, values set here, like tempUrl or tempApiValue, reach
     * the presenters only through these objects.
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
    lateinit var notificationSettingsViewModel: NotificationSettingsViewModel

    @Inject
    lateinit var archivedTopicsViewModel: ArchivedTopicsViewModel

    @Inject
    lateinit var groupDataViewModel: GroupDataViewModel

    @Inject
    lateinit var closedGroupSettingsViewModel: ClosedGroupSettingsViewModel

    @Inject
    lateinit var archiveChatViewModel: ArchiveChatViewModel

    @Inject
    lateinit var leaveChatViewModel: LeaveChatViewModel

    /**
     * Created lazily by the first displayProgressDialog call. The isInitialized checks let
     * dismissProgressDialog run safely before that call.
     */
    private lateinit var progressDialog: ProgressDialog

    protected lateinit var binding: FragmentChatSettingsV2Binding

    /**
     * Navigation gate. goToOtherScreen sets it to block a second launch, and any activity result
     * other than 10 or 11 clears it.
     */
    private var hasLeft: Boolean = false

    /**
     * Supplied from outside through setToolbarController. Every use is null-safe, so toolbar
     * updates do nothing until it is set.
     */
    private var toolbarController: ChatSettingsToolbarController? = null

    /**
     * Read from the arguments in onCreate. It chooses the avatar source in setupProfileImageView
     * and stops the edit menu item from being added.
     */
    var directChat = false

    /**
     * Assigned only in onCreateOptionsMenu for group chats. For direct chats it stays null, and
     * the calls in onUpdateChatTitleSuccess are skipped.
     */
    var menuItem: MenuItem? = null

    /**
     * Returns the fragment itself as its lifecycle provider, so callers can tie Rx streams to this
     * fragment's lifecycle events.
     */
    fun getProvider(): LifecycleProvider<FragmentEvent> {
        return this
    }

    fun setToolbarController(toolbarController: ChatSettingsToolbarController) {
        this.toolbarController = toolbarController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // Falls back to false when the key is absent, so a fragment built without it acts as a
            // group chat.
            directChat = bundle.getBoolean(DIRECT_CHAT, false)
        }
    }

    /**
     * Builds the component before inflating, because the binding assignments below read the
     * lateinit view models.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val bundle = arguments

        if (bundle != null) {
            // With the key present, a null value still injects, using "" as the id. Without the
            // key, the host activity is finished instead.
            if (bundle.containsKey(GROUP_ID)) {
                val groupId = bundle.getString(GROUP_ID, "")
                inject(groupId)
            } else {
                exitSettings()
            }
        }
        // Uses attachToRoot false because the fragment returns the root and the framework attaches
        // it to the container.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_chat_settings_v2,
            container, false
        )
        // Ties LiveData-driven binding expressions to the view lifecycle, so they update while the
        // view exists and stop when it is destroyed.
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
     * Each call builds a new component. Its module receives this fragment as the view for all
     * presenters, together with the group id.
     */
    private fun inject(groupId: String) {
        DaggerChatSettingsComponentV2.builder()
            .chatSettingsModuleV2(ChatSettingsModuleV2(this, groupId))
            .build()
            .inject(this)
    }

    /**
     * Listener setup waits until here because every setUp method calls requireView(), which needs
     * onCreateView to have returned a view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setUpViews()
    }

    /**
     * Request codes 10 and 11 come from takePhoto and choosePhoto. Any result other than
     * RESULT_CANCELED, not only RESULT_OK, starts the upload. Any other request code, such as
     * REQUEST_CODE from goToOtherScreen, only reopens the navigation gate.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10: camera capture, 11: gallery pick
        if (requestCode == 10 || requestCode == 11) {
            if (resultCode != Activity.RESULT_CANCELED) {
                startUploadPhoto(requestCode, resultCode, data)
            } else {
                // On cancel the uploading flag and spinner are cleared, so
                // displayCoverPhotoPickerDialog accepts a new pick.
                coverPhotoViewModel.isUploading().value = false
                updateImageUploadProgrssView(false)
            }
        } else {
            hasLeft = false
        }
    }

    /**
     * The first call creates and shows a cancellable dialog. Later calls show it again only if it
     * is hidden, so repeated calls never stack dialogs.
     */
    override fun displayProgressDialog() {
        if (!(::progressDialog.isInitialized)) {
            progressDialog = ProgressDialog(context)
            progressDialog.setTitle(getString(R.string.general_please_wait))
            progressDialog.setMessage(getString(R.string.general_processing))
            progressDialog.setCancelable(true)
            progressDialog.show()
        } else if (!progressDialog.isShowing) {
            progressDialog.show()
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    override fun dismissProgressDialog() {
        if (::progressDialog.isInitialized && progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    /**
     * Clears the upload state before loading, so the spinner hides even while Glide is still
     * fetching. The default cover drawable stays visible while the image loads.
     */
    override fun renderCoverPhoto() {
        coverPhotoViewModel.isUploading().value = false
        updateImageUploadProgrssView(false)
            Glide.with(this)
                .load(ImageUtil.getImageUrlFromId(ImageUtil.getImageUrlFromId(coverPhotoViewModel.url.value)))
                .circleCrop()
                .placeholder(R.drawable.group_chat_cover_default)
                .into(requireView().findViewById<ShapeableImageView>(R.id.profile_edit_image_view))
    }

    /**
     * Toggles the overlay container and its progress bar together, so they never show different
     * states.
     */
    private fun updateImageUploadProgrssView(show : Boolean) {
        this.requireView().findViewById<FrameLayout>(R.id.image_upload_progress_container).visibility = Booleans.toVisibility(show)
        this.requireView().findViewById<ProgressBar>(R.id.image_upload_progress).visibility = Booleans.toVisibility(show)
    }

    /**
     * Fills the shared avatar view from the contact. The same view shows the group picture in
     * renderGroupPhoto.
     */
    override fun updateDirectChatUser(user: GroupUserDB) {
        requireView().findViewById<AvatarViewV2>(R.id.profile_image_view).withContact(user)
        requireView().findViewById<AvatarViewV2>(R.id.profile_image_view).oval()
    }

    /**
     * Lets the presenter build the last-seen text without a Context. The timestamp goes to
     * DateFormatter unchanged.
     */
    override fun formatLastSeenStatus(lastActivity: Long): String {
        return DateFormatter.getFormattedLastSeenV2(requireContext(), lastActivity).toString()
    }

    /**
     * Also reached locally when ImageService returns no URL. The error dialog is skipped when no
     * activity is attached.
     */
    override fun onUpdateCoverPhotoFail() {
        coverPhotoViewModel.isUploading().value = false
        updateImageUploadProgrssView(false)
        activity?.supportFragmentManager?.let {
            ErrorDialogFragmentV4.newInstance(getString(R.string.general_uploading_image_error))
                .show(it, this::class.java.simpleName)
         }
    }

    override fun renderGroupPhoto(value: GroupDB) {
        requireView().findViewById<AvatarViewV2>(R.id.profile_image_view).withGroup(value)
        requireView().findViewById<AvatarViewV2>(R.id.profile_image_view).oval()
    }

    /**
     * Leaves edit mode after a successful rename and puts the menu item back to Edit and enabled.
     */
    override fun onUpdateChatTitleSuccess() {
        chatTitleViewModel.isEditing().value = false
        menuItem?.setTitle(getString(R.string.general_edit))
        menuItem?.isEnabled = true
    }

    /**
     * Because the checks use == false, a null isEditing counts as editing. For example, null gives
     * the cross icon and the Done title. A null isEditable hides the action. Enabled is forced
     * true only outside editing; while editing, the earlier enabled state is kept.
     */
    override fun updateEditMode() {
        toolbarController?.setToolbarBackArror(if (chatTitleViewModel.isEditing().value == false) R.drawable.ic_back_arrow_toolbar_v2 else R.drawable.ic_cross_v2)
        toolbarController?.setToolbarActionVisibility(Booleans.toVisibility(chatTitleViewModel.isEditable().value ?: false))

        toolbarController?.setToolbarActionTitle( if (chatTitleViewModel.isEditing().value == false) getString(R.string.general_edit) else getString(R.string.general_done))

        if (chatTitleViewModel.isEditing().value == false) {
            toolbarController?.setToolbarActionEnabled(true)
        }

    }

    /**
     * Finishes the host activity without setting a result.
     */
    override fun exitSettings() {
        activity?.finish()
    }

    /**
     * Returns RESULT_OK with CHAT_SETTINGS_EXIT_CHAT_ROOM set to true, so the activity that opened
     * settings can tell that the chat room should close too.
     */
    override fun exitChatRoom() {
        val intent = Intent().putExtra(CHAT_SETTINGS_EXIT_CHAT_ROOM, true)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    /**
     * Marks the upload as started before processing the image, so displayCoverPhotoPickerDialog
     * refuses another pick until success, failure or cancel clears the flag.
     */
    private fun startUploadPhoto(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        coverPhotoViewModel.isUploading().value = true
        updateImageUploadProgrssView(true)
        onImageResult(requestCode, resultCode, imageReturnedIntent)
    }

    /**
     * ImageService handles the result with a square aspect ratio. A null or empty URL goes to the
     * failure path. Otherwise the URL is stored as tempUrl and the presenter uploads it. The
     * thumbnail callback deliberately does nothing.
     */
    private fun onImageResult(
        requestCode: Int,
        resultCode: Int,
        imageReturnedIntent: Intent?
    ) {
        ImageService.onImageResult(requestCode, resultCode, imageReturnedIntent,
            object : ImageService.FilePickerCallback() {
                override fun run() {
                   if (url.isNullOrEmpty()) {
                       onUpdateCoverPhotoFail()
                   } else {
                       coverPhotoViewModel.tempUrl.value = url
                       coverPhotoPresenter.updateCoverPhoto()
                   }
                }
            },
            object : ImageService.ThumbnailCallback() {
                override fun run() {
                }
            }, activity, this, ImageService.AspectRatio.asSquare()
        )
    }

    /**
     * Each setUp method looks its view up by id with requireView(), so the layout must contain
     * every id used below.
     */
    private fun setUpViews() {
        setupProfileImageView()
        setUpUpdateCoverPhotoButton()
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
    }

    /**
     * Taps are ignored while the title is being edited. A direct chat opens the other user's
     * avatar; a group opens the group picture. Nothing opens when the model or URL is still null.
     */
    private fun setupProfileImageView() {
        requireView().findViewById<AvatarViewV2>(R.id.profile_image_view).setOnClickListener {
            if (chatTitleViewModel.isEditing().value == false) {
                var profileImageUrl: String? = null
                if (directChat) {
                    val groupUserDB = directChatProfileViewModel.user.value
                    if (groupUserDB != null) {
                        profileImageUrl = groupUserDB.getAvatar()
                    }
                } else {
                    val groupDB = groupDataViewModel.groupDB.value
                    if (groupDB != null) {
                        profileImageUrl = groupDB.getPicture()
                    }
                }
                if (profileImageUrl != null) {
                    // Opens as a view-only viewer that closes on swipe, launched through
                    // goToOtherScreen so the navigation gate applies.
                    val intent: ImageViewerIntent = OpenImageViewerIntent(context)
                        .add(profileImageUrl).viewOnly(true).dismissOnSwipe(true)
                    goToOtherScreen(intent)
                }
            }
        }
    }

    private fun setUpUpdateCoverPhotoButton() {
        requireView().findViewById<ShapeableImageView>(R.id.profile_edit_image_view).setOnClickListener {
            displayCoverPhotoPickerDialog()
        }
    }

    private fun setUpDirectChatButton() {
        requireView().findViewById<RelativeLayout>(R.id.contact_profile_container).setOnClickListener {
            goToProfile()
        }
    }

    private fun setUpMediaButton() {
        requireView().findViewById<RelativeLayout>(R.id.media_container).setOnClickListener {
            goToMediaScreen()
        }
    }

    private fun setupCardsButton() {
        requireView().findViewById<RelativeLayout>(R.id.card_container).setOnClickListener {
            goToCardsScreen()
        }
    }

    private fun setUpMembersButton() {
        requireView().findViewById<RelativeLayout>(R.id.members_container).setOnClickListener {
            goToMemberScreen()
        }
    }

    private fun setUpEngagementIndicatorButton() {
        requireView().findViewById<RelativeLayout>(R.id.engagement_indicator_container).setOnClickListener {
            goToEngagementIndicatorScreen()
        }
    }

    private fun setUpNotificationSettingsButton() {
        requireView().findViewById<RelativeLayout>(R.id.mute_container).setOnClickListener {
            displayNotificationSettingsDialog()
        }
    }

    private fun setUpArchivedTopicsButton() {
        requireView().findViewById<RelativeLayout>(R.id.archived_topics_container).setOnClickListener {
            goToArchivedTopicsScreen()
        }
    }

    private fun setUpClosedGroupSwitch() {
        // The isPressed check lets only user taps reach the presenter. A checked state set from
        // code, for example by the binding, also fires this listener, but the button is not
        // pressed.
        requireView().findViewById<SwitchMaterial>(R.id.open_chat_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                closedGroupSettingsViewModel.isOpenGroup().value = isChecked
                closedGroupPresenter.updateClosedGroupSettings()
            }
        }
    }

    private fun setUpArchiveChatButton() {
        requireView().findViewById<TextView>(R.id.archive_chat_view).setOnClickListener {
            // isArchived must hold a value before the view is tapped. True shows the unarchive
            // confirmation; false shows the archive one. Both are skipped when no activity is
            // attached.
            if (archiveChatViewModel.isArchived().value!!) {
                val fragmentManager: FragmentManager? = activity?.supportFragmentManager
                fragmentManager?.let {
                    displayUnArchiveChatConfirmationDialog(it)
                }
            } else {
                val fragmentManager: FragmentManager? = activity?.supportFragmentManager
                fragmentManager?.let {
                    displayArchiveChatConfirmationDialog(it)
                }
            }
        }
    }

    private fun setUpLeaveChatButton() {
        // The confirmation appears only while an activity is attached. leaveChat runs only after
        // the user confirms in that dialog.
        requireView().findViewById<TextView>(R.id.leave_delete_chat).setOnClickListener {
            val fragmentManager: FragmentManager? = activity?.supportFragmentManager
            fragmentManager?.let {
                displayLeaveChatConfirmationDialog(it)
            }
        }
    }

    /**
     * Does nothing until the view model knows the other user's id.
     */
    private fun goToProfile() {
        val userId = directChatProfileViewModel.userId.value
        if (userId != null) {
            goToOtherScreen(OpenUserProfileIntent(context, userId))
        }
    }

    /**
     * Uses startActivity directly instead of goToOtherScreen, so it skips the navigation gate and
     * sends no result back here. canManageMember must already hold a value.
     */
    private fun goToMemberScreen() {
        startActivity(GroupMemberIntent(context).apply {
            setGroupId(groupDataViewModel.groupId)
            setCanManageMember(memberViewModel.canManageMember.value!!)
        })
    }

    private fun goToMediaScreen() {
        goToOtherScreen(GroupMediaIntent(context).apply {
            setGroupId(groupDataViewModel.groupId)
        })
    }

    private fun goToCardsScreen() {
        goToOtherScreen(CardsInChatIntent(context, groupDataViewModel.groupId))
    }

    /**
     * The analytics event is sent even when the navigation gate blocked the screen from opening.
     */
    private fun goToEngagementIndicatorScreen() {
        goToOtherScreen(GroupEngagementIntent(context).apply {
            setGroupId(groupDataViewModel.groupId)
        })
        EkoAnalytics.getInstance().sendEvent("[Group Chat Details] click engagement indicator")
    }

    private fun goToArchivedTopicsScreen() {
        goToOtherScreen(GroupArchivedThreadIntent(context).apply {
            setGroupId(groupDataViewModel.groupId)
        })
    }

    /**
     * Opens the option sheet only if the photo is editable and no upload is running. Both LiveData
     * values must be set. Hiding the keyboard first keeps it from covering the sheet.
     */
    private fun displayCoverPhotoPickerDialog() {
        if (coverPhotoViewModel.isEditable().value!! && !coverPhotoViewModel.isUploading().value!!) {
            Utilities.hideKeyboard(view)

            val dialog = UploadPhotoOptionBottomSheetDialogFragment.newInstance()
            dialog.setListener(this)
            dialog.show(requireFragmentManager())
        }
    }

    /**
     * Does nothing until the group is loaded. The body text depends on the group's type, parsed
     * from its API string, and archiving runs only when the user confirms.
     */
    private fun displayArchiveChatConfirmationDialog(fm: FragmentManager) {
        val groupDB: GroupDB? = groupDataViewModel.groupDB.value
        if (groupDB != null) {
            val callback = object : ConfirmDialogFragmentV4.ConfirmDialogCallback {
                override fun run(doConfirm: Boolean) {
                    if (doConfirm) {
                        archiveChatPresenter.archiveChat()
                    }
                }
            }
            var displayText: String = getString(
                GroupType.fromApiString(
                    groupDB.getType()
                ).getArchiveGroupConfirmTextResId()
            );

            ConfirmDialogFragmentV4.newInstance(
                callback,
                getString(R.string.general_archive),
                displayText
            ).show(fm, "com.syvavia.eko.ConfirmDialog")
        }
    }

    /**
     * Works like the archive dialog, except the title comes from the view model's unarchive label,
     * or "" if that label is unset.
     */
    private fun displayUnArchiveChatConfirmationDialog(fm: FragmentManager) {
        val groupDB: GroupDB? = groupDataViewModel.groupDB.value
        if (groupDB != null) {
            val callback = object : ConfirmDialogFragmentV4.ConfirmDialogCallback {
                override fun run(doConfirm: Boolean) {
                    if (doConfirm) {
                        archiveChatPresenter.unArchiveChat()
                    }
                }
            }
            var displayText: String = getString(
                GroupType.fromApiString(
                    groupDB.getType()
                ).getUnarchiveGroupConfirmTextResId()
            );
            ConfirmDialogFragmentV4.newInstance(
                callback,
                archiveChatViewModel.getUnArchiveLabel().value.orEmpty(),
                displayText
            ).show(fm, "com.syvavia.eko.ConfirmDialog")
        }
    }

    /**
     * The sheet is told the chat is muted when the stored type is anything other than ALL. Its
     * three options map to NONE, LOW and ALL in that order, and each option saves the new level at
     * once.
     */
    private fun displayNotificationSettingsDialog() {
        val groupDB: GroupDB? = groupDataViewModel.groupDB.value

        if (groupDB != null) {
            val groupNotificationType = groupDB.getGroupNotificationType()

            val fragment =
                NotificationSettingsBottomSheetDialogFragment.newInstance(groupNotificationType !== GroupNotificationType.ALL)

            fragment.setListener(object :
                NotificationSettingsBottomSheetDialogFragment.NotificationOptionClickListener {
                override fun always() {
                    updateNotifications(GroupViewController.NotificationLevel.NONE)
                }

                override fun newTopicsOnly() {
                    updateNotifications(GroupViewController.NotificationLevel.LOW)
                }

                override fun unmute() {
                    updateNotifications(GroupViewController.NotificationLevel.ALL)
                }
            })

            val manager: FragmentManager = requireActivity().supportFragmentManager
            fragment.show(manager)
        }
    }

    /**
     * Converts the level to its API string in tempApiValue, then triggers the presenter, which
     * takes no argument.
     */
    private fun updateNotifications(notificationLabel: GroupViewController.NotificationLevel) {
        notificationSettingsViewModel.tempApiValue.value =
            GroupViewController.notificationLevelToString(notificationLabel)
        notificationSettingsPresenter.updateNotificationSettings()
    }

    /**
     * A DIRECT_V2 chat gets the delete title; every other type gets the leave title. The body text
     * always comes from the group type's leave text resource.
     */
    private fun displayLeaveChatConfirmationDialog(fm: FragmentManager) {
        val groupDB = groupDataViewModel.groupDB.value

        if (groupDB != null) {
            val titleResId =
                if (GroupType.fromApiString(groupDB.getType()) === GroupType.DIRECT_V2)
                    R.string.delete_chat_title
                else
                    R.string.leave_chat_title
            ConfirmDialogFragmentV4.newInstance(
                object : ConfirmDialogFragmentV4.ConfirmDialogCallback {
                    override fun run(doConfirm: Boolean) {
                        if (doConfirm) {
                            leaveChatPresenter.leaveChat()
                        }
                    }
                },
                getString(titleResId),
                getString(
                    GroupType.fromApiString(groupDB.getType()).getLeaveGroupConfirmTextResId()
                )
            ).show(fm, "com.syvavia.eko.ConfirmDialog")
        }
    }

    /**
     * Example: two quick taps on the media row. The first sets hasLeft and starts the screen with
     * REQUEST_CODE; the second is ignored. When that screen returns, onActivityResult clears
     * hasLeft.
     */
    private fun goToOtherScreen(intent: Intent) {
        if (!hasLeft) {
            hasLeft = true
            startActivityForResult(intent, REQUEST_CODE)
        }
    }

    /**
     * Shown on the child fragment manager, unlike the other dialogs, which use the activity's
     * manager.
     */
    override fun displayErrorDialog() {
        ErrorDialogFragment.create(
            resources.getString(R.string.general_error),
            resources.getString(R.string.member_group_dialog_error_desc)
        )
            .show(childFragmentManager, "com.syvavia.eko.ERROR_DIALOG")
    }

    /**
     * Adds the edit item only for group chats. A null isEditing counts as not editing here, so the
     * label is Edit.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (!directChat) {
            menuItem = if (chatTitleViewModel.isEditing().value ?: false) {
                menu.add(0, ID_MENU_ITEM_EDIT, 0, getString(R.string.general_done))
            } else {
                menu.add(0, ID_MENU_ITEM_EDIT, 0, getString(R.string.general_edit))
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The presenter call passes nothing. The new title has to be in chatTitleViewModel.chatTitle
     * already, put there by the watcher from startEditing.
     */
    private fun updateChatTitle() {
        chatTitlePresenter.updateChatTitle()
    }

    /**
     * Done starts disabled. The field is filled before the watcher is added, so the prefill
     * neither sets chatTitle nor enables Done.
     */
    private fun startEditing() {
        toolbarController?.setToolbarActionTitle(getString(R.string.general_done))
        toolbarController?.setToolbarActionEnabled(false)
        toolbarController?.setToolbarBackArror(R.drawable.ic_cross_v2)
        chatTitleViewModel.isEditing().value = true
        requireView().findViewById<EditText>(R.id.chat_name).setText(groupDataViewModel.title.value)
        val chatNameView = requireView().findViewById<EditText>(R.id.chat_name)
        chatNameView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                chatTitleViewModel.chatTitle.value = s?.toString()
                // Done is enabled only when the text differs from the stored name. Example: the
                // name is "Team" and the user types "Teams", which enables Done; deleting back to
                // "Team" disables it again.
                toolbarController?.setToolbarActionEnabled(groupDataViewModel.groupDB.value?.getName() != s?.toString())
            }
        })
    }

    /**
     * On SDK 33 and above the image media permission is requested; below that, external storage
     * read. The gallery result comes back as request 11.
     */
    override fun choosePhoto() {
        RxPermissions.getInstance(requireContext())
            .request(
                if (Build.VERSION.SDK_INT >= 33) {
                    Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    Manifest.permission.READ_EXTERNAL_STORAGE
                }
            )
            .subscribe(object : PermissionObserver(requireContext(), view) {
                override fun onGrant() {
                    val galleryIntent = GalleryIntent.builder().build()
                    startActivityForResult(galleryIntent, 11)
                }
            })
    }

    /**
     * The camera output URI is stored in ImageService before launch, so that ImageService can
     * locate the captured image when result 10 arrives.
     */
    override fun takePhoto() {
        RxPermissions.getInstance(requireContext())
            .request(Manifest.permission.CAMERA)
            .subscribe(object : PermissionObserver(requireContext(), view) {
                override fun onGrant() {
                    val cameraIntent = CameraIntent.builder(requireContext()).build()
                    ImageService.lastCameraImageUri = cameraIntent.outputUri
                    startActivityForResult(cameraIntent, 10)
                }
            })
    }

    /**
     * A null isEditing is handled as editing. The title update is sent only when the field differs
     * from the group name. isEditing itself is cleared by onUpdateChatTitleSuccess or
     * onClickBackArrow, not here.
     */
    fun setOnClickToolbarAction() {
        if (chatTitleViewModel.isEditing().value == false) {
            startEditing()
        } else {
            Utilities.hideKeyboard(view)
            toolbarController?.setToolbarActionTitle( getString(R.string.general_edit))
            toolbarController?.setToolbarBackArror(R.drawable.ic_back_arrow_toolbar_v2)
            toolbarController?.setToolbarActionEnabled(true)
            if (groupDataViewModel.groupDB.value?.getName() != requireView().findViewById<EditText>(R.id.chat_name).getText().toString()) {
                updateChatTitle()
            }
        }
    }

    /**
     * While editing, back cancels: it clears the flag and restores the toolbar, and the typed text
     * is never sent. Otherwise back closes the activity.
     */
    fun onClickBackArrow() {
        if(chatTitleViewModel.isEditing().value == true){
            chatTitleViewModel.isEditing().value = false
            updateEditMode()
        }else{
            activity?.finish()
        }
    }

    /**
     * Forwards to the toolbar controller, and does nothing when none has been set.
     */
    override fun setToolbarTitle(title: String){ toolbarController?.setToolbarTitle(title) }
        companion object {

            /**
             * Id of the edit item added in onCreateOptionsMenu.
             */
            const val ID_MENU_ITEM_EDIT = 222

            /**
             * Differs from the photo codes 10 and 11, so onActivityResult treats returns from
             * these screens as navigation and reopens the gate.
             */
            const val REQUEST_CODE = 10009

            /**
             * Argument keys written by newInstance: the direct chat flag is read in onCreate, and
             * the group id in onCreateView.
             */
            const val DIRECT_CHAT = "directChat"

            const val GROUP_ID = "groupId"

            /**
             * Result extra set by exitChatRoom.
             */
            const val CHAT_SETTINGS_EXIT_CHAT_ROOM = "chatSettingsExitChatRoom"

            /**
             * Stores both arguments the lifecycle methods read. An instance created without this
             * factory has no group id to inject with.
             */
            fun newInstance(groupId: String, directChat: Boolean): ChatSettingsFragmentV2 {
                val fragment = ChatSettingsFragmentV2()
                val bundle = Bundle()
                bundle.putString(GROUP_ID, groupId)
                bundle.putBoolean(DIRECT_CHAT, directChat)
                fragment.arguments = bundle
                return fragment
            }
        }
    }
