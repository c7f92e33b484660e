/*
 * Turns the upload service's callbacks for one upload into FileUploadResult items on a
 * PublishSubject, each tagged with fileId. Progress only emits. Completed, error and cancelled
 * emit one last item and then complete the subject, after which a PublishSubject drops further
 * items.
 */
package com.syvavia.pdf.upload

import android.content.Context
import io.reactivex.subjects.PublishSubject
import net.gotevcustom.uploadservice.ServerResponse
import net.gotevcustom.uploadservice.UploadInfo
import net.gotevcustom.uploadservice.UploadServiceBroadcastReceiver

/**
 * Passes the upload service's reports of one upload to the subject; completed, error and cancelled
 * each send a last result and complete it (a failure is a result with [FileUploadResult.exception]).
 */
class PDFFileUploadDelegate(
    private val subject: PublishSubject<FileUploadResult>,
    private val fileId: String
) : UploadServiceBroadcastReceiver() {

    override fun onProgress(context: Context?, uploadInfo: UploadInfo) {
        subject.onNext(FileUploadResult().apply {
            id = fileId
            this.uploadInfo = uploadInfo
        })
    }

    override fun onCompleted(context: Context?, uploadInfo: UploadInfo?, serverResponse: ServerResponse?) {
        subject.onNext(FileUploadResult().apply {
            id = fileId
            this.uploadInfo = uploadInfo
            this.serverResponse = serverResponse
        })
        subject.onComplete()
    }

    override fun onError(context: Context?, uploadInfo: UploadInfo?, serverResponse: ServerResponse?, exception: Exception?) {
        subject.onNext(FileUploadResult().apply {
            id = fileId
            this.uploadInfo = uploadInfo
            this.serverResponse = serverResponse
            // Only the message of the service's exception is passed on, in a fresh Exception, so
            // its type and stack are lost. A null exception or message gives "multipart error".
            this.exception = Exception(exception?.localizedMessage ?: "multipart error")
        })
        subject.onComplete()
    }

    override fun onCancelled(context: Context?, uploadInfo: UploadInfo?) {
        subject.onNext(FileUploadResult().apply {
            id = fileId
            this.uploadInfo = uploadInfo
            // A cancel is reported like a failure, as an item carrying an exception, so the
            // subject never ends in onError.
            this.exception = Exception("multipart cancelled")
        })
        subject.onComplete()
    }
}
