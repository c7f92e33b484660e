package com.elvivik.socialcloud.sdk.model.core.file.upload

import com.elvivik.socialcloud.sdk.model.core.error.AmityException

/**
 * One step of a file upload: PROGRESS while the file is sent, then COMPLETE with the uploaded file,
 * ERROR when it failed or CANCELLED when it was stopped.
 */
sealed class AmityUploadResult<out T> {

    class PROGRESS(val uploadInfo: AmityUploadInfo) : AmityUploadResult<Nothing>()

    class COMPLETE<out T>(val file: T) : AmityUploadResult<T>()

    class ERROR(val error: AmityException) : AmityUploadResult<Nothing>()

    object CANCELLED : AmityUploadResult<Nothing>()
}
