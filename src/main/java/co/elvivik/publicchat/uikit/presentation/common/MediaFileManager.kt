/*
 * Tells the user a download has started and queues that download with the system DownloadManager
 * into the public Downloads folder. Both functions are Context extensions, so callers use them
 * inside a with block that has a Context receiver.
 */
package co.elvivik.publicchat.uikit.presentation.common

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.view.View

import co.elvivik.publicchat.uikit.R

import com.google.android.material.snackbar.Snackbar

import java.io.File

class MediaFileManager {

    fun Context.showDownloadingSnackBar(view: View, fileName: String) {
        Snackbar.make(view, getString(R.string.chatkit_downloading_file) + " " + fileName, Snackbar.LENGTH_SHORT).show()
    }

    fun Context.saveFile(url: String, fileName: String) {
        val downloadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val destinationFile = File(downloadDirectory, fileName)
        // The file name must resolve to a path inside the Downloads folder; a name such as ../x
        // resolves outside it, and the method returns without queuing anything.
        if (!destinationFile.canonicalPath.startsWith(downloadDirectory.canonicalPath + File.separator)) {
            return
        }
        val destinationUri = Uri.fromFile(destinationFile)

        DownloadManager.Request(Uri.parse(url)).apply {
            setTitle(fileName)
            // The system notification stays visible after the download finishes.
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationUri(destinationUri)
        }.also {
            val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloadManager.enqueue(it)
        }
    }
}
