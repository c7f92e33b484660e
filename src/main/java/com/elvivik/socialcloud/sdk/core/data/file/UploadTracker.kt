package com.elvivik.socialcloud.sdk.core.data.file

import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadInfo
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.CompletableSubject
import java.util.concurrent.ConcurrentHashMap

/**
 * The uploads running now, by upload id: their progress for whoever shows it, and their
 * cancellation.
 */
internal object UploadTracker {

    private class Upload {
        val progress: BehaviorSubject<AmityUploadInfo> = BehaviorSubject.create()
        val cancel: CompletableSubject = CompletableSubject.create()
        @Volatile
        var isCancelled = false
    }

    private val uploads = ConcurrentHashMap<String, Upload>()

    private fun upload(uploadId: String): Upload = uploads.getOrPut(uploadId) { Upload() }

    fun start(uploadId: String) {
        upload(uploadId)
    }

    fun progress(uploadId: String, info: AmityUploadInfo) {
        upload(uploadId).progress.onNext(info)
    }

    /** Completes when the upload is cancelled. */
    fun cancelSignal(uploadId: String): CompletableSubject = upload(uploadId).cancel

    fun isCancelled(uploadId: String): Boolean = uploads[uploadId]?.isCancelled == true

    fun cancel(uploadId: String) {
        uploads[uploadId]?.let {
            it.isCancelled = true
            it.cancel.onComplete()
        }
    }

    fun finish(uploadId: String) {
        uploads.remove(uploadId)?.progress?.onComplete()
    }

    /** The upload's progress until it ends; nothing when no upload of that id runs. */
    fun observe(uploadId: String): Flowable<AmityUploadInfo> =
        uploads[uploadId]?.progress?.toFlowable(BackpressureStrategy.LATEST) ?: Flowable.empty()
}
