/*
 * Uploads content from a Uri as an image, file, audio or video, and reads or cancels an upload's
 * progress by its id. Each method builds a new FileRepository and delegates to it, so this class
 * keeps no state between calls. The four upload methods create the upload id here with newUploadId
 * and pass it on, so the caller does not choose it.
 */
package com.elvivik.socialcloud.sdk.api.core.file

import android.net.Uri
import com.elvivik.socialcloud.sdk.core.data.file.FileRepository
import com.elvivik.socialcloud.sdk.model.core.content.AmityContentFeedType
import com.elvivik.socialcloud.sdk.model.core.file.AmityAudio
import com.elvivik.socialcloud.sdk.model.core.file.AmityFile
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.AmityVideo
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadInfo
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import io.reactivex.rxjava3.core.Flowable
import org.amity.types.ObjectId

/** File uploads to the server (avatars, attachments): each emits its progress, then the stored file. */
class AmityFileRepository internal constructor() {

    fun uploadImage(uri: Uri, isFullImage: Boolean = false): Flowable<AmityUploadResult<AmityImage>> =
        FileRepository().uploadImage(newUploadId(), uri, isFullImage)

    fun uploadFile(uri: Uri): Flowable<AmityUploadResult<AmityFile>> = FileRepository().uploadFile(newUploadId(), uri)

    fun uploadAudio(uri: Uri): Flowable<AmityUploadResult<AmityAudio>> = FileRepository().uploadAudio(newUploadId(), uri)

    /**
     * feedType defaults to POST and goes to the repository along with the upload.
     */
    fun uploadVideo(uri: Uri, feedType: AmityContentFeedType = AmityContentFeedType.POST): Flowable<AmityUploadResult<AmityVideo>> =
        FileRepository().uploadVideo(newUploadId(), uri, feedType)

    /** The progress of the upload [uploadId] (a message's uploads run under the message's id). */
    fun getUploadInfo(uploadId: String): Flowable<AmityUploadInfo> = FileRepository().getUploadInfo(uploadId)

    fun cancelUpload(uploadId: String) {
        FileRepository().cancelUpload(uploadId)
    }

    /**
     * A fresh ObjectId as hex for every upload call, so two uploads of the same Uri run under
     * different ids.
     */
    private fun newUploadId(): String = ObjectId.get().toHexString()
}
