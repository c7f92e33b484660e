/*
 * Receives Android share intents and posts what was shared into a group thread the user picks. On
 * creation it keeps the launching intent, checks for a stored access token, then requests storage
 * permissions based on SDK level before calling the onPermissionGranted hook that subclasses
 * override. Choosing a target chat records the group id and type and opens a thread picker dialog.
 * Once a thread is chosen, the kept intent is routed by action and MIME type to the text, image,
 * video or file upload paths, and those paths end by opening the thread. Images first pass through
 * an image picker activity and are uploaded from its result in onActivityResult.
 */
package com.syvavia.presentation.share.group.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.viewbinding.ViewBinding

import com.syvavia.Models.GroupType
import com.syvavia.common.util.Views
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.eko.Activities.BaseActivityV2
import com.syvavia.eko.intent.OpenThreadIntent
import com.syvavia.file.FileManager
import com.syvavia.image.picker.intent.OpenImagePickerIntent
import com.syvavia.messageforwarding.model.OnTargetChatClickListener
import com.syvavia.presentation.share.group.viewmodel.BaseShareInGroupViewModel
import com.syvavia.presentation.share.thread.fragment.ShareInThreadListDialogFragment
import com.syvavia.presentation.share.util.ShareInErrorDialog
import com.syvavia.rx.ErrorConsumer
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent

import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * This is base class for share in group activities.
 *
 * It will contain functions for uploading files from share in.
 */
abstract class BaseShareInGroupActivity<Binding : ViewBinding> : BaseActivityV2<Binding>(),
    OnTargetChatClickListener {

    /**
     * Supplied by the subclass; text, image and video uploads go through it, each keyed by thread
     * id and group id.
     */
    abstract val viewModel: BaseShareInGroupViewModel

    /**
     * Subclass views for the loading, error and message states; showProgress, showError and
     * setErrorText toggle and fill them.
     */
    abstract val loadingView: View

    abstract val errorView: View

    abstract val emptyStateTextView: TextView

    /**
     * Parsed from the chat type string in onTargetChatClick and passed to OpenThreadIntent in
     * openChat.
     */
    private var groupType: GroupType? = null
    private var fileManager: FileManager? = null
    /**
     * groupId and threadId stay null until a chat and then a thread are chosen; the upload methods
     * wrap them in checkNotNull and throw IllegalStateException if they run while either is null.
     */
    private var groupId: String? = null
    private var threadId: String? = null
    /**
     * The launch intent is kept here because it is only routed after a thread is selected, which
     * can be well after onCreate.
     */
    internal var receivedIntent: Intent? = null

    /**
     * fileManager is built before validation so it exists by the time any file upload or
     * validation runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.also { receivedIntent = it }
        fileManager = FileManager(this, supportFragmentManager)
        validateUserAuthentication()
    }

    /**
     * groupId and groupType are stored before the dialog is shown, so they are already set when
     * the thread selection callback runs handleExtra.
     */
    override fun onTargetChatClick(id: String, name: String, type: String?, resultType: String) {
        this.groupId = id
        groupType = GroupType.fromApiString(type)
        ShareInThreadListDialogFragment.newInstance(id, name)
            .also { shareInThreadListDialogFragment ->
                shareInThreadListDialogFragment.show(
                    supportFragmentManager,
                    "ShareInThreadListDialogFragment"
                )
                // The subscription lasts until the activity is destroyed; each emitted thread id
                // is stored, the dialog is dismissed, and then the kept share intent is
                // dispatched.
                shareInThreadListDialogFragment.threadSelectFlowable()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .bindUntilEvent(this, ActivityEvent.DESTROY)
                    .subscribe({ capturedThreadId ->
                        this.threadId = capturedThreadId
                        shareInThreadListDialogFragment.dismiss()
                        receivedIntent?.let { handleExtra(it) }
                    }, ErrorConsumer())
            }
    }

    /**
     * Acts only on RESULT_OK with both ids set and non-null data; the only request code handled is
     * the image picker's, and other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && threadId != null && groupId != null && data != null) {
            when (requestCode) {
                REQUEST_CODE_OPEN_IMAGE_PICKER -> if (data != null) uploadPhotos(data)
            }
        }
    }

    /**
     * Reuses the error view to show a login prompt that includes the app name, and hides the
     * loading view.
     */
    private fun showLoginError() {
        showError(true)
        val appName = getString(com.syvavia.R.string.app_name)
        val errorText = getString(com.syvavia.eko.R.string.general_please_login, appName)
        setErrorText(errorText)
        showProgress(false)
    }

    open fun showProgress(show: Boolean) {
        loadingView.visibility = Views.booleanToPresence(show)
    }

    open fun showError(show: Boolean) {
        errorView.visibility = Views.booleanToPresence(show)
    }

    open fun setErrorText(errorText: String) {
        emptyStateTextView.text = errorText
    }

    /**
     * No-op by default; called once storage access is settled, either right away or after the user
     * grants the request.
     */
    open fun onPermissionGranted() {}

    /**
     * An empty stored token means the user is not logged in: the login error is shown and no
     * permission request is made.
     */
    private fun validateUserAuthentication() {
        if (EkoSharedPreferencesSingleWrapper.accessToken().isNotEmpty()) {
            grantStoragePermission()
        } else {
            showLoginError()
        }
    }

    /**
     * Builds the permission list by SDK level: below 30 asks for write and read, from 30 to 32
     * only read, from 33 up nothing. For example, on API 31 the list is [READ_EXTERNAL_STORAGE],
     * while on API 33 it is empty and the hook runs at once. A denial shows a toast and finishes
     * the activity.
     */
    private fun grantStoragePermission() = mutableListOf<String>().apply {
        if (Build.VERSION.SDK_INT < 30) {
            addAll(
                listOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
        } else if (Build.VERSION.SDK_INT < 33) {
            add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }.let { permissions ->
        if (permissions.isEmpty()) {
            onPermissionGranted()
        } else {
            RxPermissions(this)
                .request(*permissions.toTypedArray())
                .toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(AndroidSchedulers.mainThread())
                .bindUntilEvent(this, ActivityEvent.DESTROY)
                .subscribe({ isGranted ->
                    if (isGranted) {
                        onPermissionGranted()
                    } else {
                        Toast.makeText(
                            this,
                            com.syvavia.eko.R.string.general_no_permissions,
                            Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    }
                }, ErrorConsumer())
        }
    }

    private fun handleExtra(intent: Intent) = if (intent.action == Intent.ACTION_SEND) {
        when {
            intent.type == "text/*" || intent.type == "text/plain" -> {
                handleSendText(intent)
            }
            intent.type?.startsWith("image/") == true -> {
                handleSendImage(intent)
            }
            intent.type?.startsWith("video/") == true -> {
                handleSendVideo(intent)
            }
            else -> {
                handleSendFile(intent)
            }
        }
    } else if (intent.action == Intent.ACTION_SEND_MULTIPLE) {
        when {
            intent.type?.startsWith("image/") == true -> {
                handleSendMultipleImages(intent)
            }
            intent.type?.startsWith("video/") == true -> {
                handleSendMultipleVideos(intent)
            }
            else -> {
                handleSendMultipleFiles(intent)
            }
        }
    } else {
        Unit
    }

    private fun handleSendText(intent: Intent) {
        intent.getStringExtra(Intent.EXTRA_TEXT)?.let {
            uploadText(it)
        }
    }

    /**
     * A single image is not uploaded here; it opens the image picker, and the upload happens when
     * onActivityResult gets the picker result.
     */
    private fun handleSendImage(intent: Intent) {
        (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri)?.let {
            startActivityForResult(
                OpenImagePickerIntent(this, it),
                REQUEST_CODE_OPEN_IMAGE_PICKER
            )
        }
    }

    /**
     * The single video is wrapped in a one-item list so it shares the multiple-video upload path.
     */
    private fun handleSendVideo(intent: Intent) {
        (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri)?.let {
            uploadVideos(arrayListOf<Parcelable>(it))
        }
    }

    /**
     * If FileManager rejects the file, nothing is uploaded and the thread is not opened.
     */
    private fun handleSendFile(intent: Intent) {
        (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri)?.let {
            if (isFileValid(it)) {
                uploadFile(it)
                openChat()
            }
        }
    }

    /**
     * Lists longer than MAX_MULTIPLE_MEDIA_LIMIT show an error dialog instead of proceeding; 20
     * items go to the picker, 21 show the dialog.
     */
    private fun handleSendMultipleImages(intent: Intent) {
        intent.getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM)?.let {
            if (isExceedCountLimit(it)) {
                ShareInErrorDialog.showImageCountExceedLimit(supportFragmentManager, this)
            } else {
                startActivityForResult(OpenImagePickerIntent(this, it), REQUEST_CODE_OPEN_IMAGE_PICKER)
            }
        }
    }

    private fun handleSendMultipleVideos(intent: Intent) {
        intent.getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM)?.let {
            if (isExceedCountLimit(it)) {
                ShareInErrorDialog.showVideoCountExceedLimit(supportFragmentManager, this)
            } else {
                uploadVideos(it)
            }
        }
    }

    private fun handleSendMultipleFiles(intent: Intent) {
        intent.getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM)?.let {
            if (isExceedCountLimit(it)) {
                ShareInErrorDialog.showFileCountExceedLimit(supportFragmentManager, this)
            } else {
                uploadFiles(it)
            }
        }
    }

    /**
     * Returns false at the first item that fails, and returns true for an empty list. A null
     * fileManager makes every item count as failing.
     */
    private fun validateFiles(uris: ArrayList<Parcelable>): Boolean {
        var isFileValidated = true
        for (mediaUri in uris) {
            isFileValidated = fileManager?.validateUploadingFile(mediaUri as? Uri) ?: false
            if (!isFileValidated) {
                return isFileValidated
            }
        }
        return isFileValidated
    }

    /**
     * Opens the chosen thread using the stored group type and thread id.
     */
    private fun openChat() {
        startActivity(OpenThreadIntent(this, groupType).withThreadId(threadId))
    }

    /**
     * Grants read access on the picked image URIs before handing the picker result to the view
     * model, then opens the thread.
     */
    private fun uploadPhotos(data: Intent) {
        grantImageUrisPermission(data)
        viewModel.uploadImages(
            checkNotNull(threadId),
            checkNotNull(groupId),
            OpenImagePickerIntent.getResult(data)
        )
        openChat()
    }

    /**
     * Uploads nothing unless every item validates. Each URI is dispatched by its content-resolver
     * MIME type: a null type becomes an empty string and goes to the generic file upload. The
     * thread is opened once, after the loop.
     */
    private fun uploadFiles(data: ArrayList<Parcelable>) {
        if (validateFiles(data)) {
            grantParcelableUrisPermission(data)
            data.forEach { mediaUri ->
                val uri = mediaUri as Uri
                val type = contentResolver.getType(uri).orEmpty()
                when {
                    type.startsWith("image/") -> {
                        viewModel.uploadImage(
                            checkNotNull(threadId),
                            checkNotNull(groupId),
                            uri
                        )
                    }
                    type.startsWith("video/") -> {
                        viewModel.uploadVideo(
                            checkNotNull(threadId),
                            checkNotNull(groupId),
                            uri
                        )
                    }
                    else -> {
                        uploadFile(uri)
                    }
                }
            }
            openChat()
        }
    }

    /**
     * Counts as invalid when fileManager is null.
     */
    private fun isFileValid(data: Uri) = fileManager?.validateUploadingFile(data) ?: false

    /**
     * Unlike the view model uploads, this passes the nullable ids straight to FileManager without
     * checkNotNull.
     */
    private fun uploadFile(data: Uri) {
        fileManager?.uploadFile(data, groupId, threadId)
    }

    private fun uploadText(text: String) {
        viewModel.uploadText(
            checkNotNull(threadId),
            checkNotNull(groupId),
            text
        )
        openChat()
    }

    /**
     * Makes one view model upload call per video URI, then opens the thread once.
     */
    private fun uploadVideos(data: ArrayList<Parcelable>) {
        data.forEach { videoUri ->
            viewModel.uploadVideo(
                checkNotNull(threadId),
                checkNotNull(groupId),
                videoUri as Uri
            )
        }
        openChat()
    }

    /**
     * Grants read access on each URI to the caller's package. callingPackage is null unless the
     * activity was started for a result, and in that case nothing is granted.
     */
    private fun grantParcelableUrisPermission(parcelableArray: ArrayList<Parcelable>) {
        parcelableArray.forEach {
            val uri = it as Uri
            callingPackage?.let { packageName ->
                applicationContext.grantUriPermission(
                    packageName,
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
        }
    }

    /**
     * For each image spec the loop grants read access to the calling package and then calls
     * revokeUriPermission on the same URI for read plus write. The flag values are distinct bits,
     * so adding them equals OR-ing them.
     */
    private fun grantImageUrisPermission(imageResultIntent: Intent) {
        val imageUploadSpecs = OpenImagePickerIntent.getResult(imageResultIntent).imageUploadSpecs
        imageUploadSpecs.forEach { imageUploadSpec ->
            callingPackage?.let { packageName ->
                applicationContext.grantUriPermission(
                    packageName,
                    imageUploadSpec.uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                applicationContext.revokeUriPermission(
                    imageUploadSpec.uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION + Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            }
        }
    }

    /**
     * The check is strictly greater than the limit, so exactly MAX_MULTIPLE_MEDIA_LIMIT items is
     * allowed.
     */
    private fun isExceedCountLimit(parcelableArray: ArrayList<Parcelable>) = parcelableArray.size > MAX_MULTIPLE_MEDIA_LIMIT

    override fun getActivityLayoutRes(): Int = com.syvavia.eko.R.layout.activity_share_in_group_list

    companion object {
        /**
         * Request code passed to startActivityForResult for the image picker and matched in
         * onActivityResult.
         */
        internal const val REQUEST_CODE_OPEN_IMAGE_PICKER = 69
        private const val MAX_MULTIPLE_MEDIA_LIMIT = 20
    }
}
