package com.syvavia.Models

/** Attachments of threads. */
object ThreadAttachment {
    /** An image attachment of an uploaded file, by the file's id. */
    @JvmStatic
    fun createAttachment(fileId: String?): ThreadAttachmentDB = ThreadAttachmentDB().apply {
        set_id(fileId)
        type = "image"
        data = fileId
    }
}
