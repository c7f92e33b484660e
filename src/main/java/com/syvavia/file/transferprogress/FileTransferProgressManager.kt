/*
 * Shows one system notification per transferred file and rebuilds it each time a new transfer
 * state arrives. updateFileTransferProgress is the only public entry point. It chooses a builder
 * by state: a moving bar, a bar filled by byte count, a completed notice whose tap opens a chooser
 * to view the file, or a failure notice. The notification ID comes only from the file name, so
 * each later call for the same name replaces the earlier notification. Every builder uses the
 * upload channel and the download icon.
 */
package com.syvavia.file.transferprogress

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider

import com.syvavia.App.EkoNotificationChannel
import com.syvavia.eko.R

import java.io.File

class FileTransferProgressManager {

    companion object {

        fun updateFileTransferProgress(context: Context, file: File, progress: FileTransferProgress) {
            val fileName = file.name
            // The ID is the hash of the bare name, so files with the same name in different
            // folders share, and overwrite, one notification.
            NotificationManagerCompat.from(context).notify(fileName.hashCode(), getNotificationBuilder(context, fileName, file, progress).build())
        }

        private fun getNotificationBuilder(
                context: Context,
                fileName: String,
                file: File?,
                progress: FileTransferProgress
        ): NotificationCompat.Builder {
            // This when is used as a value and has no else branch, so it must cover every State
            // value to compile.
            return when (progress.state) {
                FileTransferProgress.State.INDETERMINATE_PROGRESS -> getTransferIndeterminateProgressBuilder(context, fileName)
                FileTransferProgress.State.IN_PROGRESS -> getTransferProgressBuilder(context, fileName, progress)
                FileTransferProgress.State.SUCCESS -> getTransferCompletionBuilder(context, fileName, file)
                FileTransferProgress.State.FAIL -> getTransferErrorBuilder(context, fileName)
            }
        }

        private fun getTransferIndeterminateProgressBuilder(
                context: Context,
                fileName: String
        ): NotificationCompat.Builder {
            return NotificationCompat.Builder(context, EkoNotificationChannel.UPLOAD.id)
                    .setSmallIcon(R.drawable.ic_action_download)
                    .setContentTitle(context.getString(R.string.file_transfer_state_title_in_progress))
                    .setContentText(fileName)
                    .setProgress(1, 1, true)
                    .setAutoCancel(true)
                    .setOngoing(true)
        }

        private fun getTransferProgressBuilder(
                context: Context,
                fileName: String,
                progress: FileTransferProgress
        ): NotificationCompat.Builder {
            return NotificationCompat.Builder(context, EkoNotificationChannel.UPLOAD.id)
                    .setSmallIcon(R.drawable.ic_action_download)
                    .setContentTitle(context.getString(R.string.file_transfer_state_title_in_progress))
                    .setContentText(fileName)
                    .setProgress(progress.contentLength.toInt(), progress.bytesRead.toInt(), false)
                    .setAutoCancel(true)
                    .setOngoing(true)
        }

        private fun getTransferCompletionBuilder(
                context: Context,
                fileName: String,
                file: File?
        ): NotificationCompat.Builder {
            val builder = NotificationCompat.Builder(context, EkoNotificationChannel.UPLOAD.id)
                    .setSmallIcon(R.drawable.ic_action_download)
                    .setContentTitle(context.getString(R.string.file_transfer_state_title_success))
                    .setContentText(fileName)
                    .setProgress(1, 1, false)
                    .setAutoCancel(true)
                    .setOngoing(false)

            // A null file leaves the notification with no tap action. updateFileTransferProgress
            // always passes a non-null file.
            val intent = file?.let { mFile ->
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    // FileProvider needs a provider whose authority is the package name, and the
                    // file must lie under one of its configured paths. Otherwise it throws
                    // IllegalArgumentException.
                    data = FileProvider.getUriForFile(context, context.packageName, mFile)
                    // These flags pass the content URI's read and write access to whichever app
                    // handles the view.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                // The chooser makes the user pick a viewer app rather than one being launched
                // directly.
                Intent.createChooser(intent, context.getString(R.string.general_app_chooser_message))
            }

            intent?.let { mIntent ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    builder.setContentIntent(
                            PendingIntent.getActivity(
                                    context,
                                    fileName.hashCode(),
                                    mIntent,
                                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                    )
                } else {
                    builder.setContentIntent(
                            PendingIntent.getActivity(
                                    context,
                                    fileName.hashCode(),
                                    mIntent,
                                    PendingIntent.FLAG_CANCEL_CURRENT
                            )
                    )
                }
            }

            return builder
        }

        private fun getTransferErrorBuilder(
                context: Context,
                fileName: String
        ): NotificationCompat.Builder {
            return NotificationCompat.Builder(context, EkoNotificationChannel.UPLOAD.id)
                    .setSmallIcon(R.drawable.ic_action_download)
                    .setContentTitle(context.getString(R.string.file_transfer_state_title_fail))
                    .setContentText(fileName)
                    .setProgress(1, 1, false)
                    .setAutoCancel(true)
                    .setOngoing(false)
        }
    }
}
