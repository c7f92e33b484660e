package co.elvivik.rxupload

import android.net.Uri
import com.google.gson.JsonElement
import com.google.gson.JsonNull

/**
 * The state of one file upload, as emitted by [co.elvivik.rxupload.extension.upload]: the file,
 * how much of it is sent ([bytesWritten] of [fileSize], [progress] in percent) and, on the last
 * emission (progress 100), the server's [responseBody]. The uri is kept as a string so that the
 * object serialises with Gson.
 */
data class FileProperties(
    val uriString: String,
    val fileName: String,
    val mimeType: String,
    val fileSize: Long,
    val bytesWritten: Long = 0L,
    val progress: Int = 0,
    val responseBody: JsonElement = JsonNull.INSTANCE
) {
    val uri: Uri
        get() = Uri.parse(uriString)
}
