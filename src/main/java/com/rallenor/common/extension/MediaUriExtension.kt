/*
 * Resolves a content Uri to a file path by querying its MediaStore DATA column through the given
 * context's content resolver and reading the first row. Returns null when the query gives no
 * cursor or any step throws, and logs the exception.
 */
package com.rallenor.common.extension

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.util.Log

fun Uri.getMediaAbsolutePath(context: Context): String? {
    var cursor: Cursor? = null
    var path: String? = null
    try {
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        cursor = context.contentResolver.query(this, proj, null, null, null)
        if (cursor == null)
            return null

        val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
        cursor.moveToFirst()
        path = cursor.getString(columnIndex)
    } catch (e: Exception) {
        Log.e("VideoViewerFragment",
            "Failed in getting absolute path for Uri ${this.toString()}" + " with Exception ${e.toString()}")
    } finally {
        // Runs on every exit path, so the cursor is released even when the query or read throws.
        cursor?.close()
    }
    return path
}
