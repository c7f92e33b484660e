/*
 * Uploads an image from a URI through the core SDK's file repository.
 */
package co.elvivik.publicchat.uikit.domain

import android.net.Uri

import co.elvivik.publicchat.uikit.domain.base.AmityUseCase

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult

import io.reactivex.rxjava3.core.Flowable

class UploadChannelAvatarUseCase : AmityUseCase {
    /**
     * The SDK's upload Flowable is returned unchanged, so the caller handles every
     * AmityUploadResult it emits.
     */
    fun execute(uri: Uri): Flowable<AmityUploadResult<AmityImage>> {
        return AmityCoreClient.newFileRepository().uploadImage(uri)
    }
}
