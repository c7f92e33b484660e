package com.syvavia.card.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * File helpers for attachments: a local path for a picked uri (uploads need a file) and a file's
 * name.
 */
object FileUtils {

    /**
     * The path of the file behind [uri]: a file uri's own path; for content the provider's file
     * when it names one, else a copy of the content in the app's cache (named like the content).
     * Null when the content can't be read.
     */
    @JvmStatic
    fun getPathFromUri(context: Context, uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return null
        dataColumn(context, uri)?.takeIf { File(it).canRead() }?.let { return it }
        return runCatching {
            val name = displayName(context, uri) ?: getFileName(uri)
            val directory = File(context.cacheDir, "picked").apply { mkdirs() }
            val target = File(directory, System.currentTimeMillis().toString() + "_" + name.replace('/', '_'))
            context.contentResolver.openInputStream(uri)?.use { input ->
                target.outputStream().use { input.copyTo(it) }
            } ?: return null
            target.absolutePath
        }.getOrNull()
    }

    /** The last part of the uri's path (for a document id like "primary:Download/a.pdf": "a.pdf"). */
    @JvmStatic
    fun getFileName(uri: Uri): String {
        val last = uri.lastPathSegment ?: uri.toString()
        return last.substringAfterLast('/').substringAfterLast(':').ifEmpty { "file" }
    }

    @Suppress("DEPRECATION")
    private fun dataColumn(context: Context, uri: Uri): String? = runCatching {
        context.contentResolver.query(uri, arrayOf(android.provider.MediaStore.MediaColumns.DATA), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
    }.getOrNull()

    private fun displayName(context: Context, uri: Uri): String? = runCatching {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
    }.getOrNull()
}
