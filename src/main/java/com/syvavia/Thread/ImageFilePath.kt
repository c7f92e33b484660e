/*
 * Resolves an image Uri to a string path. File Uris and scheme-less Uris give their path, content
 * Uris go through contentPath, and any other Uri is returned as its string form. contentPath reads
 * the document id of external storage, downloads and media document Uris, and reads the _data
 * column through dataColumn. Whatever it cannot resolve falls back to the Uri string in getPath.
 */
package com.syvavia.Thread

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

/**
 * Turns the Uri of a picked or captured image (or video) into a path the image loader can read: a
 * file path when the Uri points at a local file, otherwise the Uri itself as a string.
 */
object ImageFilePath {

    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? {
        uri ?: return null
        return when {
            "file".equals(uri.scheme, ignoreCase = true) -> uri.path
            "content".equals(uri.scheme, ignoreCase = true) -> contentPath(context, uri) ?: uri.toString()
            // A scheme-less Uri, for example one parsed from "/sdcard/a.jpg", is taken as a bare
            // path.
            uri.scheme.isNullOrEmpty() -> uri.path
            else -> uri.toString()
        }
    }

    private fun contentPath(context: Context, uri: Uri): String? {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            when (uri.authority) {
                "com.android.externalstorage.documents" -> {
                    val parts = docId.split(":")
                    // Id "primary:DCIM/a.jpg" splits into two parts and becomes the external
                    // storage directory plus "/DCIM/a.jpg"; other volumes get no path here.
                    if (parts.size == 2 && "primary".equals(parts[0], ignoreCase = true)) {
                        @Suppress("DEPRECATION")
                        return Environment.getExternalStorageDirectory().toString() + "/" + parts[1]
                    }
                }
                "com.android.providers.downloads.documents" -> {
                    // A raw: id already holds the file path after its prefix; a numeric id is
                    // looked up in the public downloads table instead.
                    if (docId.startsWith("raw:")) return docId.removePrefix("raw:")
                    docId.toLongOrNull()?.let { id ->
                        val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id)
                        dataColumn(context, contentUri, null, null)?.let { return it }
                    }
                }
                "com.android.providers.media.documents" -> {
                    val parts = docId.split(":")
                    // An id such as "image:42" selects the images table and queries row _id 42;
                    // unknown kinds or ids without exactly two parts give null.
                    val contentUri = when (parts.getOrNull(0)) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> null
                    }
                    if (contentUri != null && parts.size == 2) {
                        return dataColumn(context, contentUri, "_id=?", arrayOf(parts[1]))
                    }
                }
            }
            // A document Uri that no branch resolves ends here, and getPath then uses the Uri
            // string.
            return null
        }
        return dataColumn(context, uri, null, null)
    }

    private fun dataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        return try {
            context.contentResolver.query(uri, arrayOf("_data"), selection, selectionArgs, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex("_data")
                    if (index >= 0) cursor.getString(index) else null
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            // Any exception from the query counts as no path, so callers fall back rather than
            // fail.
            null
        }
    }
}
