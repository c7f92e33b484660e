/*
 * Opens or downloads a file attached to a chat message. Builder takes the file and an optional
 * message, and build returns a Completable that does nothing until it is subscribed. On
 * subscription it looks up the file's icon type on the io scheduler, then picks an action on the
 * main thread. A PDF goes to an app chooser, an image to the image pager, an mp4 to the video
 * viewer, and anything else is downloaded into the public Downloads folder once write permission
 * is granted.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.file

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.view.View
import co.elvivik.publicchat.uikit.presentation.common.intent.ImagePagerOptionsIntent
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.file.AmityFile
import com.elvivik.socialcloud.uikit.common.common.isNotEmptyOrBlank
import com.syvavia.eko.R
import com.syvavia.eko.intent.OpenVideoViewerIntent
import com.syvavia.file.usecase.FileIconGetUseCase
import com.google.android.material.snackbar.Snackbar
import com.tbruyelle.rxpermissions.RxPermissions
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import rx.Observer
import java.io.File

class AmityFileManager {

    /**
     * setFile must be called before build. setMessage is optional, but the image branch does
     * nothing without a message.
     */
    class Builder {
        private var message: AmityMessage? = null
        private var file: AmityFile? = null

        fun setFile(file: AmityFile): Builder {
            this.file = file
            return this
        }

        fun setMessage(message: AmityMessage): Builder {
            this.message = message
            return this
        }

        /**
         * The work switches to the main thread before doOnSuccess because that branch starts
         * activities and shows snackbars. ignoreElement drops the icon value, so the caller only
         * sees completion or an error.
         */
        fun build(context: Context, view: View): Completable {
            val file = this.file
            return if (file != null) {
                FileIconGetUseCase().execute(file.fileExtension)
                    .toRx2()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { fileIcon ->
                        when (fileIcon.name) {
                            "pdf" -> {
                                file.url?.let {
                                    openPdf(context, it)
                                }
                            }
                            "image" -> {
                                file.url?.let {
                                    openImage(context, it)
                                }
                            }
                            "mp4" -> {
                                // This branch passes the url and the message without null checks.
                                context.startActivity(OpenVideoViewerIntent(context)
                                        .setVideoUrl(file.url).putMessage(message))
                            }
                            else -> {
                                file.url?.let {
                                    // The downloading snackbar appears before the permission
                                    // answer, so it still shows if permission is then denied.
                                    showDownloadingSnackBar(context, view, file.fileName)
                                    saveFile(view, context, it, file.fileName)
                                }
                            }
                        }
                    }
                    .ignoreElement()

            } else {
                // With no file set, subscribers get an error carrying a plain Throwable with no
                // message.
                Completable.error(Throwable())
            }
        }

        private fun openPdf(context: Context, url: String) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.parse(url), "application/pdf")
            // NO_HISTORY keeps the viewer out of the back stack. The read grant lets the chosen
            // app open the URI.
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val chooser = Intent.createChooser(intent, "Open File")
            context.startActivity(chooser)
        }

        private fun openImage(context: Context, url: String) {
            message?.let {
                // The pager allows deletion only when the current user created the message.
                val isOwn = it.getCreatorId() == AmityCoreClient.getUserId()
                context.startActivity(
                    ImagePagerOptionsIntent.builder(context)
                        .putUrls(listOf(url))
                        .putMessage(it)
                        .enableDelete(isOwn)
                        .build())
            }

        }

        private fun showDownloadingSnackBar(context: Context, view: View, fileName: String?) {
            Snackbar.make(view, context.getString(R.string.amity_downloading_file) + " " + fileName, Snackbar.LENGTH_SHORT).show()
        }

        fun saveFile(view: View, context: Context, url: String, fileName: String) {
            // RxPermissions hands back an RxJava 1 observable, so this uses an rx.Observer. Its
            // completion and error callbacks are empty, so a failed request produces no feedback.
            RxPermissions.getInstance(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(object : Observer<Boolean> {
                        override fun onCompleted() {}

                        override fun onError(e: Throwable) {}

                        override fun onNext(granted: Boolean) {
                            if (granted) {
                                startDownload(context, url, fileName)
                            } else {
                                showPermissionDeniedFeedback(context, view)
                            }
                        }
                    })
        }

        internal fun startDownload(context: Context, url: String, fileName: String) {
            // A blank url or file name makes this return silently without downloading.
            if (url.isNotEmptyOrBlank() && fileName.isNotEmptyOrBlank()) {
                val downloadsDir = Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        .canonicalFile
                // The target is made canonical so that ".." or separators in fileName are
                // resolved. For example, "../a.txt" becomes a path in the parent of Downloads and
                // fails the check below.
                val outputFile = File(downloadsDir, fileName).canonicalFile
                // The trailing separator stops a sibling folder such as "DownloadsX" from passing
                // the prefix test.
                if (!outputFile.path.startsWith(downloadsDir.path + File.separator)) {
                    return
                }
                val outputFileUri = Uri.fromFile(outputFile)
                val request = DownloadManager.Request(Uri.parse(url))
                request.setTitle(fileName)
                // The system notification stays visible after the download finishes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                request.setDestinationUri(outputFileUri)
                val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // The id returned by enqueue is dropped. The download runs in the system service,
                // outside this Completable.
                downloadManager.enqueue(request)
            }
        }

        internal fun showPermissionDeniedFeedback(context: Context, view: View) {
            // The snackbar stays on screen long enough for the user to reach its Settings action.
            Snackbar.make(view,
                    context.getString(R.string.general_alert_no_write_permission_title),
                    Snackbar.LENGTH_LONG)
                    .setAction(R.string.general_alert_no_write_permission_button_settings) {
                        goToAppSettings(context)
                    }
                    .show()
        }

        private fun goToAppSettings(context: Context) {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The uri becomes "package:" plus this app's package name, which opens the app's own
            // details screen.
            val uri = Uri.fromParts("package", context.packageName, null)
            intent.data = uri
            context.startActivity(intent)
        }
    }
}
