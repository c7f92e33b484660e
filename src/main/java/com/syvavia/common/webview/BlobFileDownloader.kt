package com.syvavia.common.webview

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.widget.Toast
import com.syvavia.common.util.Intents
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

class BlobFileDownloader(val context: Context) {

    // The blob URLs whose download the WebView started, with the type and disposition it gave.
    private val startedDownloads = ConcurrentHashMap<String, Pair<String, String>>()

    /**
     * The generated script calls this as Android.processBase64Data, so the object must be
     * registered under that name.
     */
    @JavascriptInterface
    @Throws(IOException::class)
    fun processBase64Data(base64Data: String, url: String, mimeType: String, contentDisposition: String) {
        // Only the answer to a download started through getBase64StringFromBlobUrl is saved, once.
        if (!startedDownloads.remove(url, mimeType to contentDisposition)) return
        // Strip the data URL prefix to keep only the base64 payload
        val data = base64Data.substring(base64Data.indexOf(BASE64_MARKER) + BASE64_MARKER.length)

        // Without the marker, indexOf returns -1, so -1 + 7 drops the first six characters.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and later the name is the text after the last slash of the blob URL.
            val filename = url.substring(url.lastIndexOf("/") + 1)
            saveFile(filename, mimeType, data)
        } else {
            // If Android version < Q
            // We can use URLUtil to guess file's name
            val filename = URLUtil.guessFileName(url, contentDisposition, mimeType)
            legacySaveFile(filename, data)
        }

        // Notify file download succeed
        notifyFileDownload(result)
    }

    private fun notifyFileDownload(uri: Uri?) {
        // A null uri means nothing was saved, so no toast or viewer is shown.
        if (uri == null) return
        // Notify download file success
        Toast.makeText(context, "Downloaded File", Toast.LENGTH_LONG).show()
        Intents.startActivitySafe(context, uri = uri)
    }

    @Throws(IOException::class)
    private fun legacySaveFile(filename: String, data: String): Uri? {
        // An empty name or payload writes nothing and returns null.
        if (filename.isNotEmpty() && data.isNotEmpty()) {
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filename)

            val bytes = Base64.decode(data, Base64.DEFAULT)
            // Passing false truncates any existing file of the same name.
            FileOutputStream(file, false).use { fos ->
                fos.write(bytes)
                fos.flush()
            }

            return Uri.fromFile(file)
        }

        return null
    }

    /**
     * Builds a javascript: URL that reads the blob and passes it as base64 to Android.processBase64Data,
     * and notes the download as started so that call is accepted.
     * @param blobUrl blobUrl
     * @param mimeType mimeType
     * @param contentDisposition contentDisposition
     * @return javascript to load in the WebView
     */
    fun getBase64StringFromBlobUrl(blobUrl: String, mimeType: String, contentDisposition: String): String =
        ("javascript: (() => {" +
                "async function getBase64StringFromBlobUrl() {" +
                "const xhr = new XMLHttpRequest();" +
                "xhr.open('GET', '${blobUrl.escapeForJs()}', true);" +
                "xhr.setRequestHeader('Content-type', 'image/png');" +
                "xhr.responseType = 'blob';" +
                "xhr.onload = () => {if (xhr.status === 200) {" +
                "const blobResponse = xhr.response;" +
                "const fileReaderInstance = new FileReader();" +
                "fileReaderInstance.readAsDataURL(blobResponse);" +
                "fileReaderInstance.onloadend = () => {" +
                "console.log('Downloaded' + ' ' + '${blobUrl.escapeForJs()}' + ' ' + 'successfully!');" +
                "const base64data = fileReaderInstance.result;" +
                "Android.processBase64Data(base64data, '${blobUrl.escapeForJs()}', '${mimeType.escapeForJs()}', '${contentDisposition.escapeForJs()}');" +
                "}}};" +
                "xhr.send();" +
                "}getBase64StringFromBlobUrl();}) ()").also { startedDownloads[blobUrl] = mimeType to contentDisposition }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private fun String.escapeForJs(): String = replace("\\", "\\\\").replace("'", "\\'")

    @Throws(IOException::class)
    private fun saveFile(filename: String, mimeType: String, data: String): Uri? {
        // Create file content values
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Downloads.DISPLAY_NAME, filename)
        contentValues.put(MediaStore.Downloads.MIME_TYPE, mimeType)
        // RELATIVE_PATH places the entry under the shared Downloads folder.
        contentValues.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)

        val contentResolver = context.contentResolver
        // Create uri from content resolver and content values
        val uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
        val bytes = Base64.decode(data, Base64.DEFAULT)
        // If insert fails, the payload is decoded but nothing is written, and null is returned.
        if (uri != null) {
            contentResolver.openOutputStream(uri)?.use {
                it.write(bytes)
            }
        }
        return uri
    }

    private companion object {

        /**
         * The data URL from readAsDataURL has this text just before the payload.
         */
        const val BASE64_MARKER = "base64,"
    }
}
