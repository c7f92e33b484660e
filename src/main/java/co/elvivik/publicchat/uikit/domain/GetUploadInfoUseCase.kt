package co.elvivik.publicchat.uikit.domain

import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadInfo
import io.reactivex.rxjava3.core.Flowable

class GetUploadInfoUseCase : AmityUseCase {

    /**
     * The progress of the upload with this id (a file id, or the message id while the file has
     * none yet); completes when the upload ends.
     */
    fun execute(fileId: String): Flowable<AmityUploadInfo> {
        return AmityCoreClient.newFileRepository().getUploadInfo(fileId)
    }
}
