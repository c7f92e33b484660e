/*
 * Downloads the URL from the work input into a file generated for the given name, reporting
 * progress through a listener tied to that file. If the download fails, it shows a failure
 * notification for the same file.
 */
package com.syvavia.file.worker

import android.content.Context

import androidx.work.WorkerParameters

import com.syvavia.file.FileManager
import com.syvavia.file.transferprogress.FileTransferProgress
import com.syvavia.file.transferprogress.FileTransferProgressManager
import com.syvavia.thread_.DownloadProgressListener
import com.syvavia.thread_.request.BaseDownloadLegacyUC
import com.syvavia.thread_.request.FileDownloadLegacyUC

import java.io.File

class FileRxDownloadWorker(
        override val context: Context,
        override val workerParams: WorkerParameters
) : BaseRxDownloadWorker(context, workerParams) {

    private lateinit var file: File

    override fun getUC(): BaseDownloadLegacyUC {
        // A missing URL becomes an empty string rather than null. A missing name is passed on as
        // null.
        val url = inputData.getString(DATA) ?: ""
        val fileName = inputData.getString(FILENAME)
        val downloadFile = FileManager.generateFileForSaving(context, fileName)
        // The file is kept so handleError can name it. doWork calls getUC before any failure can
        // occur, so the lateinit field is set by then.
        file = downloadFile
        return FileDownloadLegacyUC.create(url, downloadFile, DownloadProgressListener(context, downloadFile))
    }

    override fun handleError() {
        FileTransferProgressManager.updateFileTransferProgress(
                context,
                file,
                FileTransferProgress(FileTransferProgress.State.FAIL)
        )
    }

    companion object {
        /**
         * Whoever enqueues this worker must put its input data under these keys.
         */
        const val DATA = "data"
        const val FILENAME = "fileName"
    }
}
