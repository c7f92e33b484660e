/*
 * Turns upload-service broadcast callbacks for one file into items on an RxJava PublishSubject.
 * Each callback emits a FileUploadResult tagged with fileId. Progress leaves the stream open,
 * while completion, error and cancellation each emit one last result and then complete the
 * subject. Failures therefore reach subscribers as ordinary items, never through onError.
 */
package com.syvavia.ekoplayground.utils.file

import android.content.Context
import io.reactivex.subjects.PublishSubject
import net.gotevcustom.uploadservice.ServerResponse
import net.gotevcustom.uploadservice.UploadInfo
import net.gotevcustom.uploadservice.UploadServiceBroadcastReceiver

class FileUploadDelegate(private val subject: PublishSubject<FileUploadResult>, private val fileId: String) : UploadServiceBroadcastReceiver() {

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
        // onNext comes before onComplete so the final result is delivered before the stream ends;
        // a PublishSubject gives it only to subscribers already attached.
        subject.onComplete()
    }

    override fun onError(context: Context?, uploadInfo: UploadInfo?, serverResponse: ServerResponse?, exception: Exception?) {
        subject.onNext(FileUploadResult().apply {
            id = fileId
            this.uploadInfo = uploadInfo
            this.serverResponse = serverResponse
            // Only the message is kept, wrapped in a new Exception, with a fixed text when the
            // exception or its message is null.
            this.exception = Exception((exception?.localizedMessage ?: "multipart error"))
        })
        subject.onComplete()
    }

    override fun onCancelled(context: Context?, uploadInfo: UploadInfo?) {
        subject.onNext(FileUploadResult().apply {
            id = fileId
            this.uploadInfo = uploadInfo
            // A cancelled upload is reported as a result carrying an exception, so consumers must
            // check exception to tell it apart from success.
            this.exception = Exception("multipart cancelled")
        })
        subject.onComplete()
    }
}
