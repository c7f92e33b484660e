package com.syvavia.thread_

import android.content.Context

import com.syvavia.file.transferprogress.FileTransferProgress
import com.syvavia.file.transferprogress.FileTransferProgressManager

import java.io.File

/**
 * Shows the progress of a download into [file] in the transfer notification: a bar while the
 * length is known (updated at most once per percent), a spinner otherwise, and "done" at the end.
 */
class DownloadProgressListener(
    context: Context,
    private val file: File
) : ProgressResponseBody.ProgressListener {

    private val context: Context = context.applicationContext ?: context
    private var lastPercent = -1

    override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
        val progress = when {
            done -> FileTransferProgress(FileTransferProgress.State.SUCCESS, bytesRead, contentLength)
            contentLength <= 0 -> {
                if (lastPercent == INDETERMINATE) return
                lastPercent = INDETERMINATE
                FileTransferProgress(FileTransferProgress.State.INDETERMINATE_PROGRESS)
            }
            else -> {
                val percent = (bytesRead * 100 / contentLength).toInt()
                if (percent == lastPercent) return
                lastPercent = percent
                FileTransferProgress(FileTransferProgress.State.IN_PROGRESS, bytesRead, contentLength)
            }
        }
        FileTransferProgressManager.updateFileTransferProgress(context, file, progress)
    }

    private companion object {
        const val INDETERMINATE = -2
    }
}
