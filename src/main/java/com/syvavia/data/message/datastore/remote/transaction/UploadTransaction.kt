/*
 * Hooks each upload type may override; defaults add no file name, content type or extra request
 * parameters.
 */
package com.syvavia.data.message.datastore.remote.transaction

import com.syvavia.Models.MessageDB
import net.gotevcustom.uploadservice.MultipartUploadRequest

interface UploadTransaction {

    fun getFileName(message: MessageDB): String? = null

    fun getContentType(message: MessageDB): String? = null

    fun addParameter(message: MessageDB, request: MultipartUploadRequest) = Unit

}
