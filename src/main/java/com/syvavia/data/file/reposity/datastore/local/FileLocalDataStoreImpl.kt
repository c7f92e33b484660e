package com.syvavia.data.file.reposity.datastore.local

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.syvavia.App.Eko
import io.reactivex.Single
import java.io.File
import retrofit.mime.TypedFile

/**
 * Reads a local file (a content:// or file:// uri, or a path): its size, type and name, and the
 * file itself for the upload.
 */
class FileLocalDataStoreImpl {

    /**
     * Read from the application object on each access, so no resolver is held between calls.
     */
    private val resolver: ContentResolver get() = Eko.get().contentResolver

    fun getFileSize(uri: String): Single<Int> = Single.fromCallable {
        val parsed = Uri.parse(uri)
        if (parsed.scheme == ContentResolver.SCHEME_CONTENT) {
            // A null cursor, no row or a null size column falls through to the File length. For a
            // content uri that File is the whole uri string, which is usually not a real file, so
            // its length is 0. Sizes above Int.MAX_VALUE are clamped, so a 3,000,000,000 byte file
            // reports 2,147,483,647.
            resolver.query(parsed, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) return@fromCallable cursor.getLong(0).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            }
        }
        localFile(uri).length().coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
    }

    fun getMimeType(uri: String): Single<String> = Single.fromCallable {
        val parsed = Uri.parse(uri)
        val type = if (parsed.scheme == ContentResolver.SCHEME_CONTENT) resolver.getType(parsed) else null
        // The provider's type is tried first. Otherwise the extension of the uri string decides,
        // and it is lowercased first, so ".JPG" and ".jpg" map to the same type. An unknown or
        // missing extension gives the default type.
        type ?: MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri).lowercase())
        ?: DEFAULT_MIME_TYPE
    }

    fun getFileName(uri: String): Single<String> = Single.fromCallable {
        val parsed = Uri.parse(uri)
        if (parsed.scheme == ContentResolver.SCHEME_CONTENT) {
            // When the provider gives no name, the last path element of the File is used instead.
            resolver.query(parsed, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) return@fromCallable cursor.getString(0)
            }
        }
        localFile(uri).name
    }

    /**
     * The file to upload. A content uri is first copied to the cache, as the upload reads a file.
     */
    fun getTypedFile(uri: String): Single<TypedFile> =
        getMimeType(uri).map { mimeType -> TypedFile(mimeType, readableFile(uri)) }

    private fun readableFile(uri: String): File {
        val parsed = Uri.parse(uri)
        if (parsed.scheme != ContentResolver.SCHEME_CONTENT) return localFile(uri)
        // blockingGet subscribes to getFileName right away and blocks this thread until the name
        // is read.
        val name = getFileName(uri).blockingGet()
        // The millisecond timestamp keeps copies of files with the same name apart across uploads.
        val copy = File(Eko.get().cacheDir, "upload_${System.currentTimeMillis()}_$name")
        // If openInputStream gives null, the elvis throws and the Single fails with
        // IllegalArgumentException. An exception while reading or writing fails the Single too.
        resolver.openInputStream(parsed)?.use { input -> copy.outputStream().use { input.copyTo(it) } }
            ?: throw IllegalArgumentException("cannot read $uri")
        return copy
    }

    private fun localFile(uri: String): File {
        val parsed = Uri.parse(uri)
        return File(if (parsed.scheme == ContentResolver.SCHEME_FILE) parsed.path ?: uri else uri)
    }

    private companion object {
        /**
         * Used when neither the provider nor the file extension gives a type.
         */
        const val DEFAULT_MIME_TYPE = "application/octet-stream"
    }
}
