/*
 * Lets the user rename a channel and replace its avatar. onCreate wires the toolbar, a
 * camera-or-gallery bottom sheet and a name watcher that keeps a length counter and the done item
 * in step, then initChannel loads the channel once to fill the avatar and name. The done item
 * saves the name and closes the screen once the save completes. A camera or gallery result starts
 * an avatar upload whose progress drives a circular indicator, and the uploaded image is then set
 * as the channel avatar. outputUri carries the camera target from launch to result and survives
 * recreation through the saved-instance Bundle.
 */
package co.elvivik.publicchat.uikit.presentation.channel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.databinding.ActivityEditChannelBinding
import co.elvivik.publicchat.uikit.presentation.base.NoActionBarAmityActivity
import co.elvivik.publicchat.uikit.presentation.channel.intent.ChannelSettingsIntent
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyBottomSheet
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyBottomSheetMenuItem
import co.elvivik.publicchat.uikit.presentation.common.intent.CAMERA_REQUEST_CODE
import co.elvivik.publicchat.uikit.presentation.common.intent.CameraIntent
import co.elvivik.publicchat.uikit.presentation.common.intent.GALLERY_REQUEST_CODE
import co.elvivik.publicchat.uikit.presentation.common.intent.ImagePagerIntent
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.bumptech.glide.Glide
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.BackpressureStrategy
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Bundle key for outputUri, written in onSaveInstanceState and read back at the start of onCreate.
 */
private const val STATE_OUTPUT_URI = "outputUri"

class EditChannelActivity : NoActionBarAmityActivity<ActivityEditChannelBinding>() {

    /**
     * Assigned in initChannel only when the launching intent carries an id; the save and upload
     * paths each build their view model from it.
     */
    private lateinit var channelId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before any listener is set, so a camera result that arrives after the activity
        // was recreated still finds the Uri the photo was written to.
        outputUri = savedInstanceState?.getParcelable(STATE_OUTPUT_URI)

        viewBinding.activityEditChannelToolbar.apply {
            title = getString(R.string.chatkit_title_edit_channel)
            navigationIcon = ContextCompat.getDrawable(this@EditChannelActivity, R.drawable.ic_chatkit_small_back)
        }
        setSupportActionBar(viewBinding.activityEditChannelToolbar)

        viewBinding.cameraOrGallery.viewCameraOrGalleryButton.setOnClickListener {
            EasyBottomSheet
                    .builder(this)
                    .addMenu(EasyBottomSheetMenuItem.CameraMenuItem(this) {
                        // Denied permission is dropped by the filter, so the camera opens only
                        // once CAMERA is granted; ignoreElements turns the stream into a
                        // Completable bound to this activity's lifecycle.
                        RxPermissions(this)
                                .request(Manifest.permission.CAMERA)
                                .toFlowable(BackpressureStrategy.BUFFER)
                                .filter { isGranted -> isGranted }
                                .doOnNext {
                                    val intent = CameraIntent.builder(this).build()
                                    // Keep the camera's target Uri, because the CAMERA_REQUEST_CODE
                                    // result in onActivityResult is read from this field and not
                                    // from the returned Intent.
                                    outputUri = intent.outputUri
                                    startActivityForResult(intent, CAMERA_REQUEST_CODE)
                                }
                                .ignoreElements()
                                .untilLifecycleEnd(this)
                                .allowInComplete()
                                .subscribe()
                    })
                    .addMenu(EasyBottomSheetMenuItem.GalleryMenuItem(this) {
                        // Unlike the camera path, the picked image's Uri comes back in the result
                        // Intent and is read from data.data in onActivityResult.
                        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY_REQUEST_CODE)
                    })
                    .show()
        }

        viewBinding.activityEditChannelChannelDisplayNameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The counter shows the current length against a fixed limit of 100, for example
                // 101 characters gives "101 / 100" in red while 100 stays gray.
                viewBinding.activityEditChannelChannelDisplayNameCountTextView.text = String.format("%s / %s", s?.length
                        ?: 0, 100)
                viewBinding.activityEditChannelChannelDisplayNameCountTextView.setTextColor(when {
                    (s?.length
                            ?: 0) > 100 -> ContextCompat.getColor(this@EditChannelActivity, R.color.chatkit_red_text_color)
                    else -> ContextCompat.getColor(this@EditChannelActivity, R.color.chatkit_light_gray_text_color)
                })

                // The clear button is shown only while there is text to clear.
                viewBinding.activityEditChannelClearChannelDisplayNameButton.isVisible = s?.isNotEmpty() == true

                // Forces onPrepareOptionsMenu to run again, so the done item's enabled state
                // follows every edit.
                invalidateOptionsMenu()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        viewBinding.activityEditChannelClearChannelDisplayNameButton.setOnClickListener {
            // Emptying the field fires the watcher above, which hides this button and disables the
            // done item.
            viewBinding.activityEditChannelChannelDisplayNameEditText.setText("")
        }

        initChannel()
    }

    /**
     * Null until the camera is launched; read only for CAMERA_REQUEST_CODE results.
     */
    private var outputUri: Uri? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_OUTPUT_URI, outputUri)
    }

    /**
     * Takes only the first channel emission (firstOrError), so later channel updates do not
     * overwrite what the user is typing. If the intent has no channel id nothing is loaded. With
     * updateDisplayName false the filter stops the chain after the avatar step, leaving the name
     * field as it is.
     */
    private fun initChannel(updateDisplayName: Boolean = true) {
        ChannelSettingsIntent.getChannelId(intent)?.let {
            channelId = it
            EditChannelViewModel(channelId)
                    .getChannel()
                    .toRx2()
                    .firstOrError()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { channel ->
                        Glide.with(this)
                                .load(channel.getAvatar()?.getUrl(AmityImage.Size.MEDIUM))
                                .circleCrop()
                                .error(R.drawable.ic_chatkit_avatar_people_192px)
                                .into(viewBinding.activityEditChannelAvatarImageView)

                        viewBinding.activityEditChannelAvatarImageView.setOnClickListener {
                            // Opens the full-size avatar in the image pager only when the channel
                            // has an avatar URL; otherwise the click does nothing.
                            channel.getAvatar()?.getUrl(AmityImage.Size.FULL)?.let { url ->
                                startActivity(ImagePagerIntent
                                        .builder(this)
                                        .putUrls(listOf(url))
                                        .build())
                            }
                        }
                    }
                    .filter { updateDisplayName }
                    .doOnSuccess { channel ->
                        val displayName = channel?.getDisplayName() ?: ""

                        // setText fires the watcher, so the counter and done item update; the
                        // selection then puts the cursor after the last character.
                        viewBinding.activityEditChannelChannelDisplayNameEditText.setText(displayName)
                        viewBinding.activityEditChannelChannelDisplayNameEditText.setSelection(displayName.length)
                        viewBinding.activityEditChannelChannelDisplayNameEditText.requestFocus()
                    }
                    .untilLifecycleEnd(this)
                    .subscribeOn(Schedulers.io())
                    .subscribe()
        }
    }

    override fun generateViewBinding() = ActivityEditChannelBinding.inflate(layoutInflater)

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The menu is cleared and re-inflated on every prepare, then the done item is enabled only
        // for 1 to 100 characters: empty or 101 characters disable it, 100 enables it.
        menu?.clear()
        menuInflater.inflate(R.menu.menu_channel_profile, menu)
        menu?.findItem(R.id.menu_channel_profile_done_item)?.isEnabled = viewBinding.activityEditChannelChannelDisplayNameEditText.text?.isNotEmpty() == true
                && (viewBinding.activityEditChannelChannelDisplayNameEditText.text?.length ?: 0) <= 100
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The field text is sent as typed, with no trimming; the screen closes only when the save
        // completes.
        if (item.itemId == R.id.menu_channel_profile_done_item) {
            EditChannelViewModel(channelId)
                    .setChannelDisplayName(viewBinding.activityEditChannelChannelDisplayNameEditText.text.toString())
                    .toRx2()
                    .doOnComplete { finish() }
                    .untilLifecycleEnd(this)
                    .allowInComplete()
                    .subscribeOn(Schedulers.io())
                    .subscribe()
        } else {
            // Every other item, including the toolbar's back icon, which reaches here as the home
            // item, closes the screen without saving.
            finish()
        }

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Camera results use the saved outputUri, gallery results use the returned Intent's data,
        // and a cancelled result or any other request code gives null, which skips the upload.
        val avatarUri = if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                CAMERA_REQUEST_CODE -> outputUri
                GALLERY_REQUEST_CODE -> if (data != null) {
                    data.data
                } else {
                    null
                }
                else -> null
            }
        } else {
            null
        }

        if (avatarUri != null) {
            // One view model serves both steps. Each upload result is passed through
            // subscribeLoading on the main thread, and only a completed image goes on to
            // setChannelAvatar. Errors reach the empty handler and end the chain.
            val viewModel = EditChannelViewModel(channelId)
            viewModel.uploadChannelAvatar(avatarUri)
                    .toRx2()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMapSingle(::subscribeLoading)
                    .flatMapSingle { image -> viewModel.setChannelAvatar(image).toRx2() }
                    .untilLifecycleEnd(this)
                    .subscribe({}, {})
        }
    }

    /**
     * Turns one upload result into a Single: progress updates the UI without emitting, complete
     * emits the uploaded image, and error fails the Single, which fails the upload chain in
     * onActivityResult.
     */
    private fun subscribeLoading(result: AmityUploadResult<AmityImage>): Single<AmityImage> {
        return Single.create<AmityImage> { emitter ->
            when (result) {
                is AmityUploadResult.PROGRESS -> {
                    viewBinding.activityEditChannelAvatarCircularProgress.isVisible = true
                    // The percentage is copied straight to the indicator, for example 40 shows a
                    // 40 percent ring while the avatar is blanked to a gray background.
                    viewBinding.activityEditChannelAvatarCircularProgress.progress = result.uploadInfo.progressPercentage
                    viewBinding.activityEditChannelAvatarImageView.setImageDrawable(null)
                    viewBinding.activityEditChannelAvatarImageView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.neutral_gray_9))
                    viewBinding.activityEditChannelAvatarImageView.alpha = 1f
                }
                is AmityUploadResult.COMPLETE -> {
                    viewBinding.activityEditChannelAvatarCircularProgress.isVisible = false
                    Glide.with(this)
                            .load(result.file.getUrl(AmityImage.Size.MEDIUM))
                            .circleCrop()
                            .error(R.drawable.ic_chatkit_avatar_people_192px)
                            .into(viewBinding.activityEditChannelAvatarImageView)
                    // Only here does the Single emit, which lets the chain go on to set the
                    // channel avatar.
                    emitter.onSuccess(result.file)
                }
                is AmityUploadResult.ERROR -> {
                    emitter.onError(result.error)
                }
                // The Single is left pending, so a cancelled upload never sets an avatar and the
                // progress indicator is not hidden here.
                AmityUploadResult.CANCELLED -> { /*Do nothing*/ }
            }
        }
    }
}
