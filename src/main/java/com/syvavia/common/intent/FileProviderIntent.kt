package com.syvavia.common.intent

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

/** Picking a file of any kind from the device's documents, and what the picked file is. */
object FileProviderIntent {
    const val REQUEST_CODE = 7001

    /** The picker of one openable file. */
    @JvmStatic
    fun create(): Intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        .addCategory(Intent.CATEGORY_OPENABLE)
        .setType("*/*")
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    /** The picked file of a picker's result (a result with data always names one). */
    @JvmStatic
    fun getUri(data: Intent): Uri = checkNotNull(data.data) { "the picker's result names no file" }

    @JvmStatic
    fun getName(contentResolver: ContentResolver, uri: Uri): String =
        query(contentResolver, uri, OpenableColumns.DISPLAY_NAME)?.toString()
            ?: uri.lastPathSegment ?: "file"

    /** The size in bytes; 0 when unknown. */
    @JvmStatic
    fun getSize(contentResolver: ContentResolver, uri: Uri): Long =
        (query(contentResolver, uri, OpenableColumns.SIZE) as? Number)?.toLong() ?: 0L

    @JvmStatic
    fun getMimeType(contentResolver: ContentResolver, uri: Uri): String =
        contentResolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
            ?: "application/octet-stream"

    private fun query(contentResolver: ContentResolver, uri: Uri, column: String): Any? =
        contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
            if (!cursor.moveToFirst()) return@use null
            val index = cursor.getColumnIndex(column)
            when {
                index < 0 || cursor.isNull(index) -> null
                column == OpenableColumns.SIZE -> cursor.getLong(index)
                else -> cursor.getString(index)
            }
        }
}
