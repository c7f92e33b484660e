package co.elvivik.publicchat.uikit.domain

import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient

class CancelUploadInfoUseCase : AmityUseCase {

    /**
     * Stops the running upload with this id (the message id of the message being sent).
     */
    fun execute(uploadId: String) {
        AmityCoreClient.newFileRepository().cancelUpload(uploadId)
    }
}
