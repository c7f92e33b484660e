/*
 * Lets the user edit their profile name and description and change their avatar from the camera or
 * the gallery. onCreate wires the toolbar, the picker sheet and two text watchers; each text
 * change calls invalidateOptionsMenu, which re-runs onPrepareOptionsMenu to enable or disable the
 * save item. initUser fills the avatar and fields from the view model's user. A picked image comes
 * back through onActivityResult, is uploaded, and then only the avatar is reloaded. outputUri is
 * shared between the camera launch, the saved instance state and the result handler.
 */
package co.elvivik.publicchat.uikit.presentation.profile

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.databinding.ActivityEditUserProfileBinding
import co.elvivik.publicchat.uikit.presentation.base.NoActionBarAmityActivity
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyBottomSheet
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyBottomSheetMenuItem
import co.elvivik.publicchat.uikit.presentation.common.intent.CameraIntent
import co.elvivik.publicchat.uikit.presentation.common.intent.ImagePagerIntent
import com.bumptech.glide.Glide
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Request codes let onActivityResult tell a camera result from a gallery result.
 */
private const val REQUEST_CODE_CAMERA_INTENT = 901
private const val REQUEST_CODE_GALLERY_INTENT = 902
/**
 * Typing past these limits is not blocked: the counter turns red and the save item is disabled
 * instead.
 */
private const val DISPLAY_NAME_MAX_LENGTH = 100
private const val DESCRIPTION_MAX_LENGTH = 180
/**
 * Bundle key used so the camera target URI survives recreation of the activity.
 */
private const val STATE_OUTPUT_URI = "outputUri"

class EditUserProfileActivity : NoActionBarAmityActivity<ActivityEditUserProfileBinding>() {
    /**
     * Written just before the camera launches and read when its result arrives; restored from
     * saved state, because the activity may be recreated while the camera app is in front.
     */
    private var outputUri: Uri? = null;

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        outputUri = savedInstanceState?.getParcelable(STATE_OUTPUT_URI)

        viewBinding.activityEditUserProfileToolbar.title = ""
        viewBinding.activityEditUserProfileToolbar.navigationIcon =
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_chatkit_small_back
            )
        // Making the toolbar the action bar is what shows the save menu and routes the navigation
        // icon to onOptionsItemSelected.
        setSupportActionBar(viewBinding.activityEditUserProfileToolbar)

        viewBinding.cameraOrGallery.viewCameraOrGalleryButton.setOnClickListener {
            EasyBottomSheet.builder(this)
                .addMenu(EasyBottomSheetMenuItem.CameraMenuItem(this) {
                    // A denied permission is dropped by the filter, so nothing launches and no
                    // error is shown.
                    RxPermissions(this)
                        .request(Manifest.permission.CAMERA)
                        .toFlowable(BackpressureStrategy.BUFFER)
                        .filter { it }
                        .doOnNext {
                            val cameraIntent = CameraIntent.builder(this).build()
                            // The camera result handler reads this stored URI instead of the
                            // returned intent's data, so it must be set before launching.
                            outputUri = cameraIntent.outputUri
                            startActivityForResult(
                                cameraIntent,
                                REQUEST_CODE_CAMERA_INTENT
                            )
                        }
                        .ignoreElements()
                        .untilLifecycleEnd(this)
                        .allowInComplete()
                        .subscribe()
                })
                .addMenu(EasyBottomSheetMenuItem.GalleryMenuItem(this) {
                    // ACTION_OPEN_DOCUMENT needs API 19, so older devices fall back to
                    // ACTION_GET_CONTENT.
                    val intent = if (Build.VERSION.SDK_INT < 19) {
                        Intent().setAction(Intent.ACTION_GET_CONTENT).setType("image/*")
                    } else {
                        Intent()
                            .addCategory(Intent.CATEGORY_OPENABLE)
                            .setAction(Intent.ACTION_OPEN_DOCUMENT)
                            .setType("image/*")
                    }
                    startActivityForResult(intent, REQUEST_CODE_GALLERY_INTENT)
                })
                .show()
        }

        viewBinding.activityEditUserProfileClearDisplayNameButton.setOnClickListener {
            viewBinding.activityEditUserProfileDisplayNameEditText.setText("")
        }
        viewBinding.activityEditUserProfileDisplayNameEditText.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // For example, 12 typed characters show "12 / 100".
                viewBinding.activityEditUserProfileDisplayNameCountTextView.text = String.format(
                    "%s / %s",
                    s?.length ?: 0,
                    DISPLAY_NAME_MAX_LENGTH
                )
                // Gray up to and including the limit, red from 101 characters on.
                viewBinding.activityEditUserProfileDisplayNameCountTextView.setTextColor(
                    if ((s?.length
                            ?: 0) <= DISPLAY_NAME_MAX_LENGTH
                    ) ContextCompat.getColor(
                        this@EditUserProfileActivity,
                        R.color.chatkit_light_gray_text_color
                    ) else ContextCompat.getColor(
                        this@EditUserProfileActivity,
                        R.color.chatkit_red_text_color
                    )
                )
                // The clear button is hidden while the field is empty.
                viewBinding.activityEditUserProfileClearDisplayNameButton.visibility =
                    if ((s?.length ?: 0) > 0) View.VISIBLE else View.GONE
                // Re-runs onPrepareOptionsMenu so the save item's enabled state follows the new
                // text.
                invalidateOptionsMenu()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        viewBinding.activityEditUserProfileDescriptionEditText.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Same counter logic as the display name, against the 180-character limit.
                viewBinding.activityEditUserProfileDescriptionCountTextView.text = String.format(
                    "%s / %s",
                    s?.length ?: 0,
                    DESCRIPTION_MAX_LENGTH
                )
                viewBinding.activityEditUserProfileDescriptionCountTextView.setTextColor(
                    if ((s?.length
                            ?: 0) <= DESCRIPTION_MAX_LENGTH
                    ) ContextCompat.getColor(
                        this@EditUserProfileActivity,
                        R.color.chatkit_light_gray_text_color
                    ) else ContextCompat.getColor(
                        this@EditUserProfileActivity,
                        R.color.chatkit_red_text_color
                    )
                )
                // The description length also affects whether save is enabled.
                invalidateOptionsMenu()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        initUser()

    }

    /**
     * Takes only the first user emission. The avatar is always refreshed. The filter turns the
     * Single into a Maybe, so with updateDisplayName false the text fields are left untouched,
     * keeping unsaved edits.
     */
    @SuppressLint("CheckResult")
    private fun initUser(updateDisplayName: Boolean = true) {
        EditUserProfileViewModel().getUser(this)
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                Glide.with(this)
                    .load(it.getAvatarUrl())
                    .circleCrop()
                    .error(R.drawable.ic_chatkit_avatar_person_192px)
                    .into(viewBinding.activityEditUserProfileAvatarImageView)
                // Tapping the avatar opens the image pager; listOfNotNull passes an empty list
                // when there is no avatar URL.
                viewBinding.activityEditUserProfileAvatarImageView.setOnClickListener { _ ->
                    startActivity(
                        ImagePagerIntent.builder(this).putUrls(
                            listOfNotNull(it.getAvatarUrl())
                        ).build()
                    )
                }
            }
            .filter {
                updateDisplayName
            }
            .doOnSuccess {
                // Setting these texts fires the watchers above, so counters, the clear button and
                // the save item update too.
                viewBinding.activityEditUserProfileDisplayNameEditText.setText(it.getDisplayName())
                viewBinding.activityEditUserProfileDescriptionEditText.setText(it.getDescription())
                // Email and phone are only displayed; the save action sends just name and
                // description.
                viewBinding.activityEditUserProfileEmailEditText.setText(it.getEmail())
                viewBinding.activityEditUserProfilePhoneNumberEditText.setText(it.getPhoneNumber())
            }
            .untilLifecycleEnd(this)
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the pending camera URI so it is still known if the activity is recreated before
        // the camera returns.
        outState.putParcelable(STATE_OUTPUT_URI, outputUri)
    }

    override fun generateViewBinding(): ActivityEditUserProfileBinding {
        return ActivityEditUserProfileBinding.inflate(layoutInflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Clearing first matters because this runs on every invalidateOptionsMenu; without it,
        // items would pile up.
        menu?.clear()
        menuInflater.inflate(R.menu.menu_edit_user_profile, menu)
        menu?.findItem(R.id.menu_edit_user_profile_save_item)?.let {
            val displayName = viewBinding.activityEditUserProfileDisplayNameEditText.text
            val description = viewBinding.activityEditUserProfileDescriptionEditText.text
            // Elvis binds tighter than comparison and &&, so null lengths count as 0. Example: an
            // empty name disables save; a 100-character name with a 180-character description
            // enables it; 101 characters disables it.
            it.isEnabled = displayName?.isNotEmpty() ?: false &&
                    displayName?.length ?: 0 <= DISPLAY_NAME_MAX_LENGTH &&
                    description?.length ?: 0 <= DESCRIPTION_MAX_LENGTH
        }
        return super.onPrepareOptionsMenu(menu)
    }

    @SuppressLint("CheckResult")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_edit_user_profile_save_item -> {
                // Sends the current name and description, with null text becoming "". The activity
                // finishes only on success; the empty error handler leaves it open on failure.
                EditUserProfileViewModel().setUserProfile(
                    this,
                    viewBinding.activityEditUserProfileDisplayNameEditText.text?.toString()
                        ?: "",
                    viewBinding.activityEditUserProfileDescriptionEditText.text?.toString()
                        ?: ""
                )
                    .doOnComplete {
                        finish()
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, {})
            }
            else -> finish()
        }
        // Returning true marks every item as handled.
        return true
    }

    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_CAMERA_INTENT -> outputUri
                REQUEST_CODE_GALLERY_INTENT -> {
                    if (data != null) {
                        data.data
                    } else {
                        null
                    }
                }
                else -> null
            }
        } else {
            null
        })?.let { uri ->
            EditUserProfileViewModel().setUserAvatar(this, uri)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    // Reloads with false so only the avatar refreshes and text still being edited
                    // is not overwritten.
                    this@EditUserProfileActivity.initUser(
                        false
                    )
                }
                .untilLifecycleEnd(this)
                .allowInComplete()
                .subscribeOn(Schedulers.io())
                .subscribe()
        }

    }

}
