/*
 * Reads the EXIF orientation tag of an image. It returns ORIENTATION_UNDEFINED for a null uri, a
 * missing tag or a read failure. On API 24 and above it reads from a content resolver stream; on
 * older versions it treats the uri's path as a file path.
 */
package com.syvavia.eko.Utils

import android.content.Context
import android.media.ExifInterface
import android.net.Uri
import android.os.Build

import java.io.IOException

object ImageOrientationTools {
    fun getOrientation(context: Context, uri: Uri?): Int {
        return if (uri == null) {
            ExifInterface.ORIENTATION_UNDEFINED
        } else {
            // The InputStream constructor of android.media.ExifInterface only exists from API 24.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                getOrientationFromUri(context, uri)
            } else {
                // This branch only finds a tag when the uri's path names a readable file on disk.
                getOrientationFromPath(uri.path ?: "")
            }
        }
    }

    private fun getOrientationFromUri(context: Context, uri: Uri): Int {
        var orientation = ExifInterface.ORIENTATION_UNDEFINED
        try {
            // use closes the stream. A null stream leaves the result undefined, and every
            // exception is swallowed.
            context.contentResolver.openInputStream(uri)
                ?.use { orientation = ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED) }
        } catch (e: Exception) {
        }
        return orientation
    }

    private fun getOrientationFromPath(path: String): Int {
        var orientation = ExifInterface.ORIENTATION_UNDEFINED
        try {
            // Only IOException is caught here, unlike the stream branch, which catches every
            // exception.
            orientation = ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
        } catch (e: IOException) {
        }
        return orientation
    }
}
