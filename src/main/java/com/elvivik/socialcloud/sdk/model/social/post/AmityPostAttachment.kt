package com.elvivik.socialcloud.sdk.model.social.post

/** A file a post carries, by kind; [type] is the server's attachment type. */
sealed class AmityPostAttachment(val type: String, private val fileId: String) {

    fun getFileId(): String = fileId

    class IMAGE(fileId: String) : AmityPostAttachment("image", fileId)

    class VIDEO(fileId: String) : AmityPostAttachment("video", fileId)

    class FILE(fileId: String) : AmityPostAttachment("file", fileId)
}
