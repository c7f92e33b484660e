/*
 * Provides a screen for naming a group chat channel and choosing its avatar, either when a new
 * group is created or when an existing channel is edited. On start it prefills the name and avatar
 * from values cached in the launching intent. If the intent also carries a channel id, it loads
 * that channel once to show the stored avatar and name. Camera or gallery picks come back through
 * onActivityResult and are uploaded, and subscribeLoading turns each upload event into avatar and
 * progress updates, keeping the finished image in avatar. Every name edit rebuilds the menu to
 * re-check Save. Save either creates the group with the cached user ids or renames the channel,
 * and each Rx chain is bound to the activity's destroy event.
 */
package com.syvavia.chatsdk.channel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import co.elvivik.publicchat.uikit.presentation.base.NoActionBarAmityActivity
import co.elvivik.publicchat.uikit.presentation.common.intent.CAMERA_REQUEST_CODE
import co.elvivik.publicchat.uikit.presentation.common.intent.GALLERY_REQUEST_CODE
import com.syvavia.chatsdk.channel.intent.ChannelSettingsIntent
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyBottomSheet
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyBottomSheetMenuItem
import co.elvivik.publicchat.uikit.presentation.common.intent.CameraIntent
import co.elvivik.publicchat.uikit.presentation.common.intent.GalleryIntent
import co.elvivik.publicchat.uikit.presentation.common.intent.ImagePagerIntent
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.bumptech.glide.Glide
import com.syvavia.chatsdk.channel.intent.ChannelProfileIntent
import com.syvavia.eko.R
import com.syvavia.eko.Utils.Font
import com.syvavia.eko.Utils.Utilities
import com.syvavia.eko.databinding.ActivityChatsdkEditChannelBinding
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.manageCompletableDisposables
import com.syvavia.rxlifecycle.extension.manageFlowableSubscriptions
import com.syvavia.rxlifecycle.extension.manageMaybeDisposables
import com.syvavia.rxlifecycle.extension.manageSingleDisposables
import com.syvavia.rxlifecycle.extension.removeCompletableDisposable
import com.syvavia.rxlifecycle.extension.removeFlowableSubscription
import com.syvavia.rxlifecycle.extension.removeMaybeDisposable
import com.syvavia.rxlifecycle.extension.removeSingleDisposable
import com.syvavia.util.Colors
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.BackpressureStrategy
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Bundle key for the camera output URI, so the camera result can still be located if the activity
 * is recreated while the camera app is in front.
 */
private const val STATE_OUTPUT_URI = "outputUri"

class EditChannelActivity : NoActionBarAmityActivity<ActivityChatsdkEditChannelBinding>() {

    /**
     * Set only from the launching intent in initChannel. It is passed to GroupProfileType.getType
     * both on Save and after an image pick to choose between the create branch and the update
     * branch.
     */
    private var channelId: String? = null
    private var menu: Menu? = null
    /**
     * Reassigned each time the menu is rebuilt. It stays null until onPrepareOptionsMenu first
     * runs, and enableSave and setSpanMenuItem then leave it untouched.
     */
    private var doneItem: MenuItem? = null
    /**
     * Last chosen image. It is seeded from the intent cache, replaced when an upload completes,
     * passed to createGroupChat on Save, and handed back to the caller on back press.
     */
    private var avatar: AmityImage? = null
    /**
     * File the camera writes into. The camera result intent does not carry this path, so the value
     * is set before launch, read in onActivityResult, and saved across recreation.
     */
    var outputUri: Uri? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored first, so a camera result delivered to a recreated activity still finds its
        // target file.
        outputUri = savedInstanceState?.getParcelable(STATE_OUTPUT_URI)

        viewBinding.activityEditChannelTitleGroupName.typeface = Font.RobotoMedium(this)

        viewBinding.activityEditChannelToolbar.title = getString(R.string.chatkit_title_channel_settings)
        viewBinding.activityEditChannelToolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chatkit_small_back)
        setSupportActionBar(viewBinding.activityEditChannelToolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        viewBinding.cameraOrGallery.viewCameraOrGalleryButton.setOnClickListener {
            EasyBottomSheet
                .builder(this@EditChannelActivity)
                .addMenu(
                    EasyBottomSheetMenuItem.CameraMenuItem(this) {
                        // The camera opens only after the permission is granted; a denial is
                        // filtered out and the chain completes without doing anything.
                        RxPermissions(this).request(Manifest.permission.CAMERA)
                            .toFlowable(BackpressureStrategy.BUFFER)
                            .filter { it }
                            .doOnNext {
                                val cameraIntent = CameraIntent.builder(this).build()
                                // Stored before the launch because onActivityResult uses this
                                // field, not the returned data, to locate the captured photo.
                                outputUri = cameraIntent.outputUri
                                startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE)
                            }
                            .ignoreElements()
                            .bindUntilEvent(this, ActivityEvent.DESTROY)
                            .doOnSubscribe { manageCompletableDisposables(it, null) }
                            .doOnDispose { removeCompletableDisposable(null) }
                            .doOnTerminate { removeCompletableDisposable(null) }
                            .allowInComplete()
                            .subscribe()
                    }
                ).addMenu(
                    EasyBottomSheetMenuItem.GalleryMenuItem(this) {
                        // GALLERY_REQUEST_CODE must match the gallery branch in onActivityResult.
                        startActivityForResult(GalleryIntent.builder().build(), GALLERY_REQUEST_CODE)
                    }
                )
                .show()
        }

        viewBinding.activityEditChannelChannelDisplayNameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(text: Editable?) {
                // The label shows the current length against the limit, and the colour flips when
                // the limit is passed. For example, 53 characters shows "53 / 50" in red, while 50
                // or fewer stay gray.
                viewBinding.activityEditChannelChannelDisplayNameCountTextView.text = String.format("%s / %s", text?.length ?: 0, MAX_CHARACTER_LIMIT)
                viewBinding.activityEditChannelChannelDisplayNameCountTextView.setTextColor(
                    if ((text?.length ?: 0) > MAX_CHARACTER_LIMIT) ContextCompat.getColor(this@EditChannelActivity, R.color.chatkit_red_text_color)
                    else ContextCompat.getColor(this@EditChannelActivity, R.color.chatkit_light_gray_text_color)
                )
                // The clear button is shown only while there is text to clear.
                viewBinding.activityEditChannelClearChannelDisplayNameButton.visibility = if (text != null && text.isNotEmpty()) View.VISIBLE else View.GONE
                // Forces onPrepareOptionsMenu to run again, which re-evaluates whether Save is
                // enabled for the new text.
                invalidateOptionsMenu()
            }
        })

        viewBinding.activityEditChannelClearChannelDisplayNameButton.setOnClickListener {
            // Setting empty text fires afterTextChanged, which hides this button and disables
            // Save.
            viewBinding.activityEditChannelChannelDisplayNameEditText.setText("")
        }

        initChannel()
    }

    /**
     * The only call uses the default true. With false, the channel avatar is still loaded, but the
     * name field keeps whatever the cache put there.
     */
    private fun initChannel(updateDisplayName: Boolean = true) {

        // Cached values fill the form immediately, before any network load. The channel load below
        // may later replace the name.
        val cacheDisplayName = ChannelProfileIntent.getCacheDisplayName(intent)
        cacheDisplayName?.let { displayName ->
            viewBinding.activityEditChannelChannelDisplayNameEditText.setText(displayName)
        }

        // A cached avatar also becomes the value that Save and back press pass on, not only what
        // is displayed.
        val cacheAvatar = ChannelProfileIntent.getCacheAvatar(intent)
        cacheAvatar?.let { image ->
            avatar = image
            setTempAvatar()
        }

        // Runs only when a channel id is present. firstOrError takes just the first emission, so
        // later channel changes never overwrite what the user is editing.
        ChannelSettingsIntent.getChannelId(intent)?.let { id ->
            channelId = id
            EditChannelViewModel(
                channelId = id
            ).getChannel()
                .toRx2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .firstOrError()
                .doOnSuccess { channel ->
                    Glide.with(this)
                        .load(channel.avatar?.getUrl(AmityImage.Size.MEDIUM))
                        .circleCrop()
                        .error(R.drawable.ic_chatsdk_group_profile_chat)
                        .into(viewBinding.activityEditChannelAvatarImageView)

                    // With no avatar, the fallback drawable is shown at 0.3 alpha over a
                    // theme-coloured tint; a real avatar is shown fully opaque.
                    if (channel.avatar != null) {
                        viewBinding.activityEditChannelAvatarImageView.alpha = 1f
                    } else {
                        viewBinding.activityEditChannelAvatarImageView.backgroundTintList = ColorStateList.valueOf(Colors.theme())
                        viewBinding.activityEditChannelAvatarImageView.alpha = 0.3f
                    }

                    viewBinding.activityEditChannelAvatarImageView.setOnClickListener {
                        // Tapping opens the full-size image in the pager only when the channel has
                        // an avatar; otherwise the tap does nothing.
                        channel.avatar?.getUrl(AmityImage.Size.FULL)?.let { url ->
                            ImagePagerIntent.builder(this)
                                .putUrls(listOf(url))
                                .build()
                                .let { intent -> startActivity(intent) }
                        }
                    }
                }
                .filter { updateDisplayName }
                .doOnSuccess { channel ->

                    viewBinding.activityEditChannelChannelDisplayNameEditText.apply {
                        // The server name replaces any cached name set earlier. The cursor is then
                        // placed at the end and the field focused, so typing continues after the
                        // existing text.
                        val channelDisplayName = channel?.displayName ?: ""
                        setText(channelDisplayName)
                        setSelection(channelDisplayName.length)
                        requestFocus()
                    }
                }
                .bindUntilEvent(this, ActivityEvent.DESTROY)
                .doOnSubscribe { manageMaybeDisposables(it, null) }
                .doOnDispose { removeMaybeDisposable(null) }
                .doOnTerminate { removeMaybeDisposable(null) }
                .subscribe({ }, { })
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the pending camera file across recreation; it is read back in onCreate.
        outState.putParcelable(STATE_OUTPUT_URI, outputUri)
    }

    override fun generateViewBinding(): ActivityChatsdkEditChannelBinding {
        return ActivityChatsdkEditChannelBinding.inflate(layoutInflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Clearing before inflating keeps repeated invalidations from stacking duplicate items.
        menu?.clear()
        menuInflater.inflate(R.menu.menu_channel_profile, menu)
        this.menu = menu
        doneItem = menu?.findItem(R.id.menu_channel_profile_done_item)
        // Save is enabled only for non-empty text within the limit. For example, 0 characters is
        // disabled, 50 is enabled, and 51 is disabled.
        enableSave(viewBinding.activityEditChannelChannelDisplayNameEditText.text?.isNotEmpty() == true &&
                viewBinding.activityEditChannelChannelDisplayNameEditText.text?.length ?: 0 <= MAX_CHARACTER_LIMIT)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Keeps the title colour and the enabled flag in step, so a disabled Save also looks disabled.
     */
    fun enableSave(enable: Boolean) {
        if (enable) {
            setSpanMenuItem(ContextCompat.getColor(this, R.color.amityColorPrimary))
        } else {
            setSpanMenuItem(ContextCompat.getColor(this, R.color.chatkit_disable_text_color))
        }

        doneItem?.isEnabled = enable
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Read once up front, so the name that is sent is the same name returned to the caller.
        val channelDisplayName = viewBinding.activityEditChannelChannelDisplayNameEditText.text.toString()
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.menu_channel_profile_done_item -> {
                // The branch depends only on channelId, and the same split is repeated in
                // onActivityResult for avatar uploads.
                when (val type = GroupProfileType.getType(channelId)) {
                    GroupProfileType.CreateGroupProfile -> {
                        // Creating a group needs the member ids from the intent. Without them
                        // nothing is sent and the screen stays open.
                        val userIds = ChannelProfileIntent.getUserIds(intent)
                        userIds?.let {
                            CreateChatChannelViewModel()
                                .createGroupChat(
                                    displayName = channelDisplayName,
                                    userIds = it.toList(),
                                    avatar = avatar
                                )
                                .toRx2()
                                .doOnSuccess { channelId ->
                                    val returnIntent = Intent()
                                    // The new channel id is returned under this key, and the
                                    // screen then closes through finishPage.
                                    returnIntent.putExtra("CHANNEL_ID_KEY", channelId)
                                    setResult(Activity.RESULT_OK, returnIntent)
                                    finishPage()
                                }
                                .bindUntilEvent(this, ActivityEvent.DESTROY)
                                .doOnSubscribe { manageSingleDisposables(it, null) }
                                .doOnDispose { removeSingleDisposable(null) }
                                .doOnTerminate { removeSingleDisposable(null) }
                                .allowEmpty()
                                .subscribeOn(Schedulers.io())
                                .subscribe()
                        }
                    }
                    is GroupProfileType.UpdateGroupProfile -> {
                        // Update path: renames the channel and, on completion, returns the new
                        // name under "CHANNEL_DISPLAY_NAME_KEY".
                        EditChannelViewModel(
                            channelId = type.channelId
                        ).setChannelDisplayName(channelDisplayName)
                            .toRx2()
                            .doOnComplete {
                                val returnIntent = Intent()
                                returnIntent.putExtra("CHANNEL_DISPLAY_NAME_KEY", channelDisplayName)
                                setResult(Activity.RESULT_OK, returnIntent)
                                finishPage()
                            }
                            .bindUntilEvent(this, ActivityEvent.DESTROY)
                            .doOnSubscribe { manageCompletableDisposables(it, null) }
                            .doOnDispose { removeCompletableDisposable(null) }
                            .doOnTerminate { removeCompletableDisposable(null) }
                            .allowInComplete()
                            .subscribeOn(Schedulers.io())
                            .subscribe()
                    }
                }
            }
            else -> finish()
        }
        // Returns true for every item, including those that only call finish.
        return true
    }

    private fun setSpanMenuItem(color: Int) {
        val s = SpannableString(getString(R.string.chatkit_menu_save))
        // The span covers the whole title, so the colour from enableSave applies to all of it.
        s.setSpan(ForegroundColorSpan(color), 0, s.length, 0)
        doneItem?.title = s
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // CAMERA_REQUEST_CODE is the camera request, GALLERY_REQUEST_CODE the gallery request
        var image: Uri? = null
        // A result other than OK leaves image null, so nothing is uploaded. A gallery result
        // without data also leaves it null, while the camera uses the stored outputUri.
        when {
            resultCode != Activity.RESULT_OK -> image = null
            // CAMERA_REQUEST_CODE matches the camera request started from the bottom sheet.
            requestCode == CAMERA_REQUEST_CODE -> image = outputUri
            // GALLERY_REQUEST_CODE is the gallery request, and only the URI carried in its result
            // data is used.
            requestCode == GALLERY_REQUEST_CODE && data != null -> image = data.getData()
        }

        if (image != null) {
            when (val type = GroupProfileType.getType(channelId)) {
                GroupProfileType.CreateGroupProfile -> {
                    val createChannelViewModel = CreateChatChannelViewModel()
                    // Each upload event passes through subscribeLoading. The uploaded image is
                    // then set on a channel only when channelId is non-null; otherwise the upload
                    // ends with avatar updated for Save to use.
                    createChannelViewModel.createChannelAvatar(image!!)
                        .toRx2()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMapSingle { result ->
                            subscribeLoading(result)
                        }
                        .filter { channelId != null }
                        .flatMapSingle { image ->
                            createChannelViewModel.setChannelAvatar(channelId!!, image).toRx2()
                        }
                        .bindUntilEvent(this, ActivityEvent.DESTROY)
                        .doOnSubscribe { manageFlowableSubscriptions(it, null) }
                        .doOnCancel { removeFlowableSubscription(null) }
                        .doOnTerminate { removeFlowableSubscription(null) }
                        .subscribe({ }, { })
                }
                is GroupProfileType.UpdateGroupProfile -> {
                    val editChannelViewModel = EditChannelViewModel(
                        channelId = type.channelId
                    )
                    // Update path: upload the picked file, then set the finished image as the
                    // avatar of the channel being edited.
                    editChannelViewModel.uploadChannelAvatar(image!!)
                        .toRx2()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMapSingle { result ->
                            subscribeLoading(result)
                        }
                        .flatMapSingle { image ->
                            editChannelViewModel.setChannelAvatar(image).toRx2()
                        }
                        .bindUntilEvent(this, ActivityEvent.DESTROY)
                        .doOnSubscribe { manageFlowableSubscriptions(it, null) }
                        .doOnCancel { removeFlowableSubscription(null) }
                        .doOnTerminate { removeFlowableSubscription(null) }
                        .subscribe({ }, { })
                }
            }
        }
    }

    /**
     * Turns one upload event into a Single. PROGRESS updates the ring and never emits, so that
     * event goes no further. COMPLETE shows the image, stores it and emits it. ERROR fails the
     * Single, which ends the caller's upload chain. CANCELLED does nothing.
     */
    private fun subscribeLoading(result: AmityUploadResult<AmityImage>): Single<AmityImage> {
        return Single.create { emitter ->
            when (result) {
                is AmityUploadResult.PROGRESS -> {
                    viewBinding.activityEditChannelAvatarCircularProgress.visibility = View.VISIBLE
                    // progressPercentage drives the circular indicator on every progress event.
                    viewBinding.activityEditChannelAvatarCircularProgress.progress =
                        result.uploadInfo.progressPercentage
                    // While uploading, the avatar image is cleared and shown fully opaque on a
                    // gray tint.
                    viewBinding.activityEditChannelAvatarImageView.setImageDrawable(null)
                    viewBinding.activityEditChannelAvatarImageView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.neutral_gray_9))
                    viewBinding.activityEditChannelAvatarImageView.alpha = 1f
                }
                is AmityUploadResult.COMPLETE -> {
                    viewBinding.activityEditChannelAvatarCircularProgress.visibility = View.GONE
                    Glide.with(this)
                        .load(result.file.getUrl(AmityImage.Size.MEDIUM))
                        .circleCrop()
                        .error(R.drawable.ic_chatkit_avatar_people_192px)
                        .into(viewBinding.activityEditChannelAvatarImageView)
                    // Stored so that Save in create mode, and a later back press, pass on the
                    // uploaded image.
                    avatar = result.file
                    emitter.onSuccess(result.file)
                }
                AmityUploadResult.CANCELLED -> {}
                is AmityUploadResult.ERROR -> {
                    emitter.onError(result.error)
                }
            }

        }
    }

    /**
     * Displays the cached avatar. If its URL is null or fails to load, the group placeholder is
     * shown instead.
     */
    private fun setTempAvatar() {
        Glide.with(this)
            .load(avatar?.getUrl(AmityImage.Size.MEDIUM))
            .circleCrop()
            .error(R.drawable.ic_chatsdk_group_profile_chat)
            .into(viewBinding.activityEditChannelAvatarImageView)
        // Full opacity undoes the dimmed look used when a channel has no avatar.
        viewBinding.activityEditChannelAvatarImageView.alpha = 1f
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Reuses the launching intent, so its original extras go back alongside the cached name
        // and avatar.
        val returnIntent = intent
        returnIntent.putExtra("CHANNEL_CACHE_DISPLAY_NAME_KEY", viewBinding.activityEditChannelChannelDisplayNameEditText.text.toString())
        returnIntent.putExtra("CHANNEL_CACHE_AVATAR_KEY", avatar)
        // The result is reported as cancelled even though it carries the typed name and the chosen
        // avatar back to the caller.
        setResult(Activity.RESULT_CANCELED, returnIntent)
        finishPage()
    }

    // Hides the keyboard and waits briefly before closing the screen
    private fun finishPage() {
        // MainScope runs on the main thread, so finish happens there 300 ms after the keyboard is
        // hidden. The coroutine is not bound to the activity lifecycle.
        MainScope().launch {
            Utilities.hideKeyboard(viewBinding.activityEditChannelChannelDisplayNameEditText)
            delay(300)
            finish()
        }
    }

    companion object {
        /**
         * Shared limit for the counter colour and for enabling Save.
         */
        const val MAX_CHARACTER_LIMIT = 50
    }
}
