package com.syvavia.calendar.api

/**
 * The state of one attachment upload: the file, how much of it is sent, and once the server took
 * it ([isCompleted]), the file's key on the server in [responseBody].
 */
data class FileProperties(
    val id: String,
    val fileName: String,
    val mimeType: String,
    val fileSize: Long,
    val bytesWritten: Long = 0L,
    val contentLength: Long = fileSize,
    val responseBody: String? = null
) {
    val isCompleted: Boolean
        get() = !responseBody.isNullOrEmpty()
}
