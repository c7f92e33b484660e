/*
 * Shows a form for creating a hub with a name, description, cover image, public or private choice,
 * two setting switches and, for private hubs, a member list, and submits it through
 * CreateHubViewModel. onCreate sets up the views first and then the listeners. Choosing public or
 * private flips isPrivateHub, which decides which create path the button runs and is written into
 * HubSettingModel. Members come back from another activity under request code 1002 and replace
 * memberList, while cover images come back under codes 23 or 24 and go to ImageService, whose
 * callback stores pictureUrl. On submit, getHubModel reads the current field values, the create
 * call is chained to UpdateAllGroupDiscoverUnlockUC for the matching group type, and the activity
 * finishes whether that completes or errors.
 */
package com.syvavia.unlock.hub

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.syvavia.Models.GroupType
import com.syvavia.colorizer.ColorType
import com.syvavia.colorizer.Colorizer
import com.syvavia.contacts.model.Contact
import com.syvavia.data.group.datastore.local.GroupLocalDataStoreImpl
import com.syvavia.data.group.datastore.remote.GroupRemoteDataStoreImpl
import com.syvavia.data.group.repository.GroupRepositoryImpl
import com.syvavia.domain.group.UpdateAllGroupDiscoverUnlockUC
import com.syvavia.eko.Activities.BaseActivity
import com.syvavia.eko.Fragments.CameraGalleryDialogFragment
import com.syvavia.eko.Fragments.ErrorDialogFragment
import com.syvavia.eko.R
import com.syvavia.eko.Utils.CoverPhotos
import com.syvavia.eko.Utils.Dialogs
import com.syvavia.eko.Utils.ImageService
import com.syvavia.eko.Utils.Utilities
import com.syvavia.eko.databinding.ActivityCreateHubBinding
import com.syvavia.extension.setOnOneTimeClickListener
import com.syvavia.extension.showAnimationFadeIn
import com.syvavia.rx.BaseObserver
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.rxlifecycle.extension.java.ObservableExtension
import com.syvavia.thread_.model.User
import com.syvavia.unlock.extensions.mapToHubModel
import com.syvavia.unlock.hub.intent.CreateHubIntent
import com.syvavia.unlock.hub.intent.HubAddMembersIntent
import com.syvavia.unlock.hub.viewmodel.CreateHubViewModel
import com.syvavia.unlock.model.HubModel
import com.syvavia.unlock.model.HubSettingModel
import com.syvavia.util.Colors
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.google.common.collect.Lists
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CreateHubActivity : BaseActivity<ActivityCreateHubBinding>() {

    private val viewModel: CreateHubViewModel by viewModels()

    /**
     * Starts false and changes only through checkedPublicHubImageView and
     * checkedPrivateHubImageView; it picks the create path and is the first flag in
     * HubSettingModel.
     */
    private var isPrivateHub = false

    /**
     * Replaced in initView with the value HubTypes.mapTypeByValue returns for the hub type carried
     * by the launching intent.
     */
    private var hubType: HubTypes = HubTypes.PUBLIC_HUB

    /**
     * Set only when ImageService reports an upload URL; getHubModel passes whatever value it holds
     * at submit time.
     */
    private var pictureUrl: String = ""

    /**
     * User ids of the chosen members; updateMembers replaces its whole content, and a private hub
     * can only be submitted while it is non-empty.
     */
    private val memberList: MutableList<String> = mutableListOf()

    /**
     * Built here from local and remote data stores and used only by UpdateAllGroupDiscoverUnlockUC
     * after a hub is created.
     */
    private val groupUnlockRepository = GroupRepositoryImpl(GroupLocalDataStoreImpl(), GroupRemoteDataStoreImpl())

    override fun getViewBinding(): ActivityCreateHubBinding {
        return ActivityCreateHubBinding.inflate(layoutInflater)
    }

    override fun getActivityLayoutRes(): Int {
        return R.layout.activity_create_hub
    }

    /**
     * initView selects the public option before any listener exists, so the default is applied
     * without a click; hideKeyBoard runs last to drop focus from both text fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initToolBar()
        initListener()
        hideKeyBoard()
    }

    /**
     * Two independent passes: a result with extras under code 1002 updates members whatever its
     * resultCode, then codes 23 and 24 are treated as image results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A member screen that returns no extras leaves memberList and the members view untouched.
        if (data?.extras != null) {
            val requestCodeAddUser = 1002
            when (requestCode) {
                requestCodeAddUser -> onSelectMemberRequestReceive(data)
            }
        }
        // Image picker / camera results
        when (requestCode) {
            23, 24 -> {
                // The upload spinner is shown before handing off; onImageResultCallback hides it
                // once ImageService reports a URL or a failure, and a cancel hides it directly.
                if (resultCode == Activity.RESULT_OK) {
                    showProgressBarUploadingImage()
                    onImageResultCallback(requestCode, resultCode, data)
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    hideProgressBarUploadingImage()
                }

            }
        }
    }

    private fun initView() {
        colorize()
        setDefaultHubCheck()
        disableCreateHubButton()
        setUpMembersView()
        // Runs after setDefaultHubCheck, so the intent's type does not change which option is
        // checked on screen.
        hubType = HubTypes.mapTypeByValue(CreateHubIntent.getHubType(intent))

    }

    private fun initToolBar() {
        binding.toolbarView.apply {
            title = getString(R.string.discover_create_hub)
            // The close icon finishes without creating anything.
            navigationIcon = getDrawable(R.drawable.ic_clear_white_24dp)
            colorizeIcons()
            setNavigationOnClickListener {
                finish()
            }
        }
    }

    private fun initListener() {
        binding.publicHubContainer.setOnClickListener {
            checkedPublicHubImageView()
        }

        binding.privateHubContainer.setOnClickListener {
            checkedPrivateHubImageView()
        }

        // Checking recolors only the track with the theme color; unchecking restores both track
        // and thumb to the grey defaults set in colorize.
        binding.postSettingAdminSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                setPostSwitchColor()
            } else {
                setPostSwitchDefaultColor()
            }
        }

        binding.autoFollowSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                setAutoFollowSwitchColor()
            } else {
                setAutoFollowSwitchDefaultColor()
            }
        }

        // The branch is chosen at click time, so the last public or private tap decides what is
        // submitted.
        binding.createHubButton.setOnOneTimeClickListener {
            if (isPrivateHub) {
                createDiscoverPrivateHub()
            } else {
                createDiscoverPublicHub()
            }
        }

        binding.imageviewCover.setOnOneTimeClickListener{
            openCameraGallery()
        }

        binding.hubNameEdittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Any non-empty name text enables the button and clearing it disables it again;
            // description, image and members play no part in this check.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                setCreateButtonEnable(text.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.membersContainer.setOnOneTimeClickListener {
            val intent = HubAddMembersIntent.newIntent(this@CreateHubActivity, memberList)
            startActivityForResult(intent, 1002)
        }

        // The members view emits its current selection, for example after an item is removed; the
        // contacts are mapped to their ids and replace memberList, and an empty result switches
        // back to the add-member placeholder.
        binding.membersView.selectedUserObservable()
                .compose(ObservableExtension.untilLifecycleEnd(this@CreateHubActivity))
                .subscribe(object : BaseObserver<ArrayList<Contact?>>() {
                    override fun onNext(contacts: ArrayList<Contact?>) {
                        updateMembers(Lists.newArrayList(contacts.map { it?._id }))
                        if (memberList.isEmpty()) {
                            checkContactData(emptyList())
                        }
                    }
                })

        // The view's own add button opens the same member screen as the container, passing the
        // current memberList.
        binding.membersView.addButtonClickObservable().compose<View>(ObservableExtension.untilLifecycleEnd(this@CreateHubActivity))
                .subscribe(object : BaseObserver<View>() {
                    override fun onNext(view: View) {
                        val intent = HubAddMembersIntent.newIntent(this@CreateHubActivity, memberList)
                        startActivityForResult(intent, 1002)
                    }
                })
    }

    private fun onSelectMemberRequestReceive(dataIntent: Intent?) {
        if (dataIntent != null) {
            // A missing or empty "INTENT_USERS" list clears memberList, and the view is then
            // rebuilt from the new list either way.
            val users = dataIntent.extras?.getStringArrayList("INTENT_USERS")

            if (users != null && users.isNotEmpty()) {
                updateMembers(users)
            } else {
                updateMembers(ArrayList())
            }
            addMembersView(memberList)
        }
    }


    /**
     * Replaces rather than merges: holding [a, b] and receiving [c] leaves [c].
     */
    private fun updateMembers(members: ArrayList<String>) {
        memberList.clear()
        memberList.addAll(members)
    }

    private fun setUpMembersView() {
        binding.membersView.apply {
            // Configured once here; initView calls this before any members exist.
            setMaxUserSize(8)
            setItemRemovable(true)
            setEnableAddButton(true)
        }

    }

    /**
     * Ids are resolved to contacts asynchronously through User.getContactUsers and fed to
     * checkContactData; an empty list goes straight to the placeholder. A lookup error goes to
     * BaseErrorConsumer and leaves the current view as it was.
     */
    private fun addMembersView(members: List<String>) {
        val memberUid = members.toTypedArray()
        if (members.isNotEmpty()) {
            User.getContactUsers(memberUid).untilLifecycleEnd(this).subscribe(
                    Consumer {
                        checkContactData(it)
                    },
                    BaseErrorConsumer()
            )
        } else {
            checkContactData(emptyList())
        }
    }

    private fun checkContactData(contacts: List<Contact>) {
        // Showing contacts also resets the members title color, undoing the error color set by
        // requireAddMember.
        if (contacts.isNotEmpty()) {
            showMemberView(contacts)
            setAddMemberTitleColor()
        } else {
            showAddMemberView()
        }
    }

    private fun showAddMemberView() {
        binding.membersView.visibility = View.GONE
        binding.viewAddMembers.visibility = View.VISIBLE
        binding.textviewAddUser.visibility = View.VISIBLE
    }

    private fun showMemberView(contacts: List<Contact>) {
        // The contacts are passed to addUser each time the list is redrawn.
        binding.membersView.addUser(contacts)
        binding.membersView.visibility = View.VISIBLE
        binding.viewAddMembers.visibility = View.GONE
        binding.textviewAddUser.visibility = View.GONE
    }

    private fun onImageResultCallback(requestCode: Int, resultCode: Int, data: Intent?) {
        ImageService.onImageResult(requestCode, resultCode, data, object : ImageService.FilePickerCallback() {
            // A non-null url is stored, shown and ends the spinner; a null url while not stopped
            // shows an error dialog and ends the spinner; a null url while stopped changes
            // nothing.
            override fun run() {
                val imageUrl = url
                if (imageUrl != null) {
                    pictureUrl = imageUrl
                    setCoverPhoto(pictureUrl, binding.imageviewCoverPhoto)
                    hideProgressBarUploadingImage()
                } else if (!stopped) {
                    showErrorDialogImageUploading()
                    hideProgressBarUploadingImage()

                }
            }
        }, object : ImageService.ThumbnailCallback() {
            override fun run() {
                // Shows the local thumbnail in the same cover image view while the upload result
                // is pending.
                setCoverPhoto(thumbnail.path, binding.imageviewCoverPhoto)
            }
        }, this, null, ImageService.AspectRatio.asCoverPhoto())
    }


    private fun showErrorDialogImageUploading() {
        Dialogs.show(supportFragmentManager, ErrorDialogFragment.newInstance(getString(R.string.discover_error_selecting_image)), "com.syvavia.eko.ERROR_DIALOG")
    }

    private fun setCreateButtonEnable(text: String) {
        if (text.isNotEmpty()) {
            enableCreateHubButton()
        } else {
            disableCreateHubButton()
        }
    }

    private fun enableCreateHubButton() {
        with(binding) {
            createHubButton.isEnabled = true
            // The label's alpha mirrors the enabled state, 1.0 when enabled and 0.4 when disabled.
            textviewCreateHub.alpha = 1.0f
        }
    }

    private fun disableCreateHubButton() {
        with(binding) {
            createHubButton.isEnabled = false
            textviewCreateHub.alpha = 0.4f
        }
    }

    private fun openCameraGallery() {
        // The dialog is created with code 22, while onActivityResult treats only 23 and 24 as
        // image results.
        CameraGalleryDialogFragment.newInstance(null, 22, getString(R.string.workspace_edit_cover_picture))
                .show(supportFragmentManager, "com.syvavia.eko.CAMERA_GALLERY_DIALOG")
    }

    private fun setDefaultHubCheck() {
        checkedPublicHubImageView()
    }

    private fun checkedPublicHubImageView() {
        hideKeyBoard()
        binding.apply {
            // Only the container is hidden; memberList keeps its ids, and the public create path
            // never sends them.
            membersContainer.visibility = View.GONE
            checkPublicHubImageview.visibility = View.VISIBLE
            checkPrivateHubImageview.visibility = View.GONE
        }
        isPrivateHub = false
    }

    private fun checkedPrivateHubImageView() {
        hideKeyBoard()
        binding.apply {
            // Choosing private also forces the auto-follow switch off, which the user can turn
            // back on afterwards.
            membersContainer.showAnimationFadeIn()
            autoFollowSwitch.isChecked = false
            checkPrivateHubImageview.visibility = View.VISIBLE
            checkPublicHubImageview.visibility = View.GONE
        }
        isPrivateHub = true
    }

    private fun hideKeyBoard() {
        // Hides the keyboard for whichever view has focus, then clears focus from both text fields
        // so neither keeps the cursor.
        Utilities.hideKeyboard(currentFocus)
        binding.apply {
            hubNameEdittext.clearFocus()
            hubDescriptionEdittext.clearFocus()
        }
    }

    private fun colorize() {
        // The switches start with the grey defaults because their listeners only react to later
        // changes.
        setPostSwitchDefaultColor()
        setAutoFollowSwitchDefaultColor()
        Colorizer.apply(ColorType.THEME_COLOR).toBackground().on(binding.textviewCreateHub)
        Colorizer.apply(ColorType.THEME_COLOR).toColorFilter().on(binding.imageviewCamera)
        Colorizer.apply(ColorType.THEME_COLOR).toColorFilter().on(binding.checkPublicHubImageview)
        Colorizer.apply(ColorType.THEME_COLOR).toColorFilter().on(binding.checkPrivateHubImageview)
        Colorizer.apply(ColorType.THEME_COLOR).toColorFilter().on(binding.imageviewAddMembers)
    }

    private fun setPostSwitchDefaultColor() {
        binding.postSettingAdminSwitch.let {
            it.trackDrawable.setColorFilter(ContextCompat.getColor(this, R.color.grey_900), PorterDuff.Mode.SRC_IN)
            it.thumbDrawable.setColorFilter(ContextCompat.getColor(this, R.color.grey_200), PorterDuff.Mode.SRC_IN)
        }
    }

    private fun setAutoFollowSwitchDefaultColor() {
        binding.autoFollowSwitch.let {
            it.trackDrawable.setColorFilter(ContextCompat.getColor(this, R.color.grey_900), PorterDuff.Mode.SRC_IN)
            it.thumbDrawable.setColorFilter(ContextCompat.getColor(this, R.color.grey_200), PorterDuff.Mode.SRC_IN)
        }
    }

    private fun setPostSwitchColor() {
        binding.postSettingAdminSwitch.trackDrawable.setColorFilter(Colors.theme(), PorterDuff.Mode.SRC_IN)
    }

    private fun setAutoFollowSwitchColor() {
        binding.autoFollowSwitch.trackDrawable.setColorFilter(Colors.theme(), PorterDuff.Mode.SRC_IN)
    }

    /* -------------------------------------------------UnlockHub-------------------------*/

    private fun createDiscoverPublicHub() {
        // Progress is shown and the button disabled first, so a second tap can't start another
        // request while this one is running.
        binding.progressbar.visibility = View.VISIBLE
        binding.createHubButton.isEnabled = false
        // The create call runs on the io scheduler, and observeOn makes the group refresh in
        // flatMapCompletable start on the main thread. Completion and error take the same path:
        // the progress bar is hidden and the screen closes.
        viewModel.createPublicHub(getHubModel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable { UpdateAllGroupDiscoverUnlockUC(groupUnlockRepository).execute(GroupType.PUBLIC.getApiKey()) }
                .doOnComplete {
                    binding.progressbar.visibility = View.GONE
                    finish()
                }
                .doOnError {
                    binding.progressbar.visibility = View.GONE
                    finish()
                }.untilLifecycleEnd(this)
                .allowInComplete()
                .subscribe()
    }

    private fun createDiscoverPrivateHub() {
        // An empty memberList sends nothing and only turns the members title to the error color;
        // the create button stays enabled so the user can retry after adding members.
        if (memberList.isNotEmpty()) {
            setAddMemberTitleColor()
            binding.progressbar.visibility = View.VISIBLE
            binding.createHubButton.isEnabled = false
            viewModel.createPrivateHub(getHubModel(), memberList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMapCompletable { UpdateAllGroupDiscoverUnlockUC(groupUnlockRepository).execute(GroupType.PRIVATE.getApiKey()) }
                    .doOnComplete {
                        binding.progressbar.visibility = View.GONE
                        finish()
                    }
                    .doOnError {
                        binding.progressbar.visibility = View.GONE
                        finish()
                    }
                    .untilLifecycleEnd(this)
                    .allowInComplete()
                    .subscribe()
        } else {
            requireAddMember()
        }
    }

    private fun requireAddMember() {
        binding.textviewMembers.setTextColor(ContextCompat.getColor(this, R.color.form_error_color))
    }

    private fun setAddMemberTitleColor() {
        binding.textviewMembers.setTextColor(ContextCompat.getColor(this, R.color.title_color))
    }

    private fun getHubModel(): HubModel {
        // Reads the name and the switch states at call time, then mapToHubModel adds the
        // description text and the current pictureUrl.
        return HubModel(
                binding.hubNameEdittext.text.toString(),
                getHubSettingModel())
                .mapToHubModel(
                        binding.hubDescriptionEdittext.text.toString(),
                        pictureUrl
                )
    }

    private fun getHubSettingModel(): HubSettingModel {
        // The argument order is private flag, auto-follow, then post-setting-admin, matching the
        // three switches read here.
        return HubSettingModel(
                isPrivateHub,
                binding.autoFollowSwitch.isChecked,
                binding.postSettingAdminSwitch.isChecked
        )
    }

    /* ------------------------------------------ UnlockHub -------------------------*/

    private fun setCoverPhoto(imageUrl: String?, imageView: ImageView) {
        // A null url is ignored, so the view keeps whatever cover it already shows.
        if (imageUrl != null) {
            CoverPhotos.loadCover(imageUrl, imageView)
        }
    }
    private fun showProgressBarUploadingImage() {
        binding.progressbarCoverPhoto.visibility = View.VISIBLE
    }

    private fun hideProgressBarUploadingImage() {
        binding.progressbarCoverPhoto.visibility = View.GONE
    }

}
