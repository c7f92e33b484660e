/*
 * Uploads the image at the given Uri through the SDK file repository and returns that repository's
 * stream of upload results, typed to AmityImage.
 */
package co.elvivik.publicchat.uikit.domain

import android.net.Uri
import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import io.reactivex.rxjava3.core.Flowable

class CreateChannelAvatarUseCase : AmityUseCase {

    fun execute(uri: Uri): Flowable<AmityUploadResult<AmityImage>> {
        return AmityCoreClient.newFileRepository()
            .uploadImage(uri)
    }
}
