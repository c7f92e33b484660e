package com.elvivik.socialcloud.sdk.core.domain.file

import com.elvivik.socialcloud.sdk.core.data.file.FileRepository
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage

/** The stored image with this id, null when the id is null or the SDK does not know it. */
class ImageGetUseCase {

    fun execute(fileId: String?): AmityImage? =
        fileId?.takeIf { it.isNotEmpty() }?.let { FileRepository().getImage(it) }
}
