/*
 * Starts image, file, audio and video uploads through the matching upload service, and wraps each
 * one in track so that UploadTracker records its progress and can cancel it; stored files are read
 * through FileLocalDataStore and FileModelMapper. Subscribing to the returned Flowable runs the
 * upload. Only while that subscription runs does getUploadInfo with the same id yield progress,
 * and cancelUpload ends the stream with CANCELLED. The tracker entry lives from subscription until
 * the stream ends, fails or is disposed.
 */
package com.elvivik.socialcloud.sdk.core.data.file

import android.net.Uri
import com.elvivik.socialcloud.sdk.infra.upload.AmityAudioUploadService
import com.elvivik.socialcloud.sdk.infra.upload.AmityFileUploadService
import com.elvivik.socialcloud.sdk.infra.upload.AmityImageUploadService
import com.elvivik.socialcloud.sdk.infra.upload.AmityVideoUploadService
import com.elvivik.socialcloud.sdk.model.core.content.AmityContentFeedType
import com.elvivik.socialcloud.sdk.model.core.file.AmityAudio
import com.elvivik.socialcloud.sdk.model.core.file.AmityFile
import com.elvivik.socialcloud.sdk.model.core.file.AmityFileInfo
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.AmityVideo
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadInfo
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import io.reactivex.rxjava3.core.Flowable

/**
 * The SDK's files: uploads (each under an upload id, e.g. the id of the message it belongs to) and
 * the stored files as public models.
 */
internal class FileRepository {

    /**
     * isFullImage defaults to false and is handed to the image upload service as given.
     */
    fun uploadImage(uploadId: String, uri: Uri, isFullImage: Boolean = false): Flowable<AmityUploadResult<AmityImage>> =
        AmityImageUploadService.Builder()
            .fileUri(uri)
            .uploadId(uploadId)
            .isFullImage(isFullImage)
            .build()
            .transfer()
            .let { track(uploadId, it) }

    fun uploadFile(uploadId: String, uri: Uri): Flowable<AmityUploadResult<AmityFile>> =
        AmityFileUploadService.Builder()
            .fileUri(uri)
            .uploadId(uploadId)
            .build()
            .transfer()
            .let { track(uploadId, it) }

    fun uploadAudio(uploadId: String, uri: Uri): Flowable<AmityUploadResult<AmityAudio>> =
        AmityAudioUploadService.Builder()
            .fileUri(uri)
            .uploadId(uploadId)
            .build()
            .transfer()
            .let { track(uploadId, it) }

    /**
     * Video is the only kind that also takes the content feed type, which is passed on to its
     * service builder.
     */
    fun uploadVideo(uploadId: String, uri: Uri, feedType: AmityContentFeedType): Flowable<AmityUploadResult<AmityVideo>> =
        AmityVideoUploadService.Builder()
            .fileUri(uri)
            .uploadId(uploadId)
            .feedType(feedType)
            .build()
            .transfer()
            .let { track(uploadId, it) }

    /** The progress of the upload [uploadId] while it runs. */
    fun getUploadInfo(uploadId: String): Flowable<AmityUploadInfo> = UploadTracker.observe(uploadId)

    /** Stops the upload [uploadId]; it ends with CANCELLED. */
    fun cancelUpload(uploadId: String) {
        // Does nothing when no upload of this id is tracked, for example before subscription or
        // after the upload finished.
        UploadTracker.cancel(uploadId)
    }

    /**
     * defer creates the tracker entry when the stream is subscribed, not when it is built, so each
     * subscription registers afresh; each PROGRESS result is also pushed to the tracker for
     * getUploadInfo watchers.
     */
    private fun <T : AmityFileInfo> track(uploadId: String, upload: Flowable<AmityUploadResult<T>>): Flowable<AmityUploadResult<T>> =
        Flowable.defer {
            UploadTracker.start(uploadId)
            // takeUntil ends the upload stream as soon as cancelUpload completes the cancel
            // signal. On completion, error or disposal, doFinally removes the entry and completes
            // its progress stream, so watchers end too and a reused id starts clean.
            upload
                .doOnNext { result -> if (result is AmityUploadResult.PROGRESS) UploadTracker.progress(uploadId, result.uploadInfo) }
                .takeUntil(UploadTracker.cancelSignal(uploadId).toFlowable<AmityUploadResult<T>>())
                .concatWith(Flowable.defer {
                    // After the upstream completes, a cancelled upload gets one trailing CANCELLED
                    // result and a normal finish adds nothing; the check is deferred so the flag
                    // is read only at that moment.
                    if (UploadTracker.isCancelled(uploadId)) Flowable.just(AmityUploadResult.CANCELLED) else Flowable.empty()
                })
                .doFinally { UploadTracker.finish(uploadId) }
        }

    /** The stored file, null when the SDK does not know it. */
    fun getFile(fileId: String): AmityFileInfo? =
        FileLocalDataStore().getFileNow(fileId)?.let { FileModelMapper().map(it) }

    /**
     * Maps the row as an image whatever its stored type, unlike getFile, which picks the class
     * from the type.
     */
    fun getImage(fileId: String): AmityImage? =
        FileLocalDataStore().getFileNow(fileId)?.let { FileModelMapper().mapImage(it) }
}
