/*
 * Connects the calendar library to the app. install hands CalendarClient a stateless Contacts
 * singleton and a Files instance holding only the application context. Contacts answers with the
 * signed-in user's id, opens profiles, launches the user picker and looks up display names. Files
 * copies picked content into the cache when needed and uploads it as a multipart request. It
 * reports the upload as a Flowable of FileProperties: it starts with the file's first properties,
 * maps each delegate event to updated properties, stops at the first completed one, and deletes
 * any cache copy it made.
 */
package com.syvavia.presentation.calendar

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.syvavia.calendar.CalendarClient
import com.syvavia.calendar.api.ContactApi
import com.syvavia.calendar.api.ContactInfo
import com.syvavia.calendar.api.FileApi
import com.syvavia.calendar.api.FileProperties
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.ekoplayground.utils.file.FileUploadDelegate
import com.syvavia.ekoplayground.utils.file.FileUploadResult
import com.syvavia.userprofile.intent.OpenUserProfileIntent
import com.syvavia.workflow.domain.GetUserUC
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import net.gotevcustom.uploadservice.MultipartUploadRequest
import net.gotevcustom.uploadservice.UploadNotificationConfig
import java.io.File
import java.io.IOException
import java.util.UUID

/**
 * The app's side of the calendar (CalendarClient): its users (the signed-in user, profiles, the
 * contact picker, names) and file uploads to the app server. Installed with [install] at start-up.
 */
object EkoCalendarApis {

    @JvmStatic
    fun install(context: Context) {
        // The application context keeps Files from holding an activity; the given context is used
        // only when it has none.
        val appContext = context.applicationContext ?: context
        CalendarClient.init(contactApi = Contacts, fileApi = Files(appContext))
    }

    object Contacts : ContactApi {

        override fun getId(): String = EkoSharedPreferencesSingleWrapper.myUserId()

        override fun openContact(context: Context, userId: String?) {
            // Without a user id nothing opens.
            if (userId.isNullOrEmpty()) return
            context.startActivity(OpenUserProfileIntent(context, userId))
        }

        override fun selectContact(context: Activity, selectedContacts: ArrayList<String>, requestCode: Int) {
            // The picker's ids come back under CalendarUserPickerActivity.EXTRA_USER_IDS to this
            // activity's onActivityResult, with this request code.
            context.startActivityForResult(CalendarUserPickerActivity.newIntent(context, selectedContacts), requestCode)
        }

        override fun getContactInfo(context: Context, userId: String?): Single<ContactInfo> {
            // Without an id, the call answers at once with an empty ContactInfo and does no
            // lookup.
            if (userId.isNullOrEmpty()) return Single.just(ContactInfo("", ""))
            // The name falls back to the id when the user's full name is null or blank, so a user
            // named "  " shows as their id.
            return GetUserUC.execute(userId)
                .map { user -> ContactInfo(userId, user.fullName?.takeIf { it.isNotBlank() } ?: userId) }
        }
    }

    /**
     * Uploads to the app server's "file/upload-file" (multipart, field "file"); the server answers
     * the file's "key". Files open through the app's file viewer by that key.
     */
    class Files(private val context: Context) : FileApi {

        override fun uploadFile(uri: Uri): Flowable<FileProperties> {
            // One id serves as the upload request's id and the FileProperties id, and it prefixes
            // the cache copy's name, so two uploads of the same file name do not overwrite each
            // other's copy.
            val uploadId = UUID.randomUUID().toString()
            // The size is 0 when the content provider does not report one; the branches below fall
            // back to this local size.
            val (fileName, fileSize) = nameAndSize(uri)
            val mimeType = context.contentResolver.getType(uri) ?: "application/octet-stream"
            val base = FileProperties(uploadId, fileName, mimeType, fileSize)
            val url = "%s/file/upload-file".format(EkoSharedPreferencesSingleWrapper.serverHttpUrl())
            // BUFFER keeps the delegate's progress events that a slow subscriber has not yet
            // taken.
            val subject = PublishSubject.create<FileUploadResult>()
            // This records only a copy made by copyToCache, so the terminate step deletes that
            // copy and never the caller's own file.
            var cachedCopy: File? = null

            return subject.toFlowable(BackpressureStrategy.BUFFER)
                .doOnSubscribe {
                    MultipartUploadRequest(context, uploadId, url)
                        .addFileToUpload(copyToCache(uri, uploadId, fileName).also {
                            // This mirrors copyToCache's early return: a file: URI with a path is
                            // sent in place, and anything else is a temporary copy.
                            if (uri.scheme != "file" || uri.path == null) cachedCopy = it
                        }.path, "file", fileName, mimeType)
                        .setUtf8Charset()
                        .setNotificationConfig(UploadNotificationConfig().apply {
                            // Tapping the upload notification clears it whatever the status, and
                            // it plays no sound.
                            setClearOnActionForAllStatuses(true)
                            setRingToneEnabled(false)
                        })
                        .setDelegate(FileUploadDelegate(subject, uploadId))
                        .startUpload()
                }
                .map { result ->
                    result.exception?.let { throw it }
                    // An event carrying an exception has already ended the stream with that error
                    // above.
                    val info = result.uploadInfo
                    val response = result.serverResponse
                    // Only a 2xx response yields the server's key. For example, the body
                    // {"key":"k1","size":2048} gives responseBody "k1" and fileSize 2048. Without
                    // "size" the local size stays.
                    if (response != null && response.httpCode in 200..299) {
                        // An unparsable body becomes null, so the key turns into an empty string
                        // instead of failing the stream.
                        val body = runCatching { Gson().fromJson(response.bodyAsString, JsonObject::class.java) }.getOrNull()
                        base.copy(
                            bytesWritten = fileSize,
                            responseBody = body?.get("key")?.asString ?: "",
                            fileSize = body?.get("size")?.asLong ?: fileSize
                        )
                    } else {
                        // Progress events and non-2xx responses report the bytes sent and the
                        // total, the total falling back to the local size. For example, 512 of
                        // 2048 bytes sent.
                        base.copy(bytesWritten = info?.uploadedBytes ?: 0L, contentLength = info?.totalBytes ?: fileSize)
                    }
                }
                .takeUntil { it.isCompleted }
                .doOnTerminate { cachedCopy?.delete() }
                .startWith(base)
        }

        override fun openFile(context: Context, eventFileManager: FragmentManager, fileId: String, fileName: String) {
            // The file key is URI-encoded so that slashes or spaces in it stay inside one path
            // segment.
            val url = "%s/file/download/%s".format(EkoSharedPreferencesSingleWrapper.serverHttpUrl(), Uri.encode(fileId))
            // Opens the download URL with ACTION_VIEW in whatever app handles it, passing the file
            // name as the title.
            context.startActivity(
                android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url))
                    .putExtra(android.content.Intent.EXTRA_TITLE, fileName)
            )
        }

        /** The upload client sends files: the picked content is copied into the cache first. */
        private fun copyToCache(uri: Uri, uploadId: String, fileName: String): File {
            // A file: URI that has a path is used directly, with no copy.
            if (uri.scheme == "file") uri.path?.let { return File(it) }
            val directory = File(context.cacheDir, "calendar-uploads").apply { mkdirs() }
            // Slashes in the display name are replaced so the name cannot point into a
            // subdirectory of the cache folder.
            val file = File(directory, uploadId + "-" + fileName.replace('/', '_'))
            // A provider that returns no stream gives an IOException, which fails the upload
            // stream.
            val input = context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            return file
        }

        private fun nameAndSize(uri: Uri): Pair<String, Long> {
            // These defaults hold when the provider reports nothing: the last path segment, or
            // "file", and size 0.
            var name = uri.lastPathSegment ?: "file"
            var size = 0L
            // A failing query, or one that returns no cursor or no rows, leaves the defaults in
            // place.
            runCatching {
                context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                        // getColumnIndex gives -1 for a missing column, and such columns are
                        // skipped, as are null values.
                        if (nameIndex >= 0) cursor.getString(nameIndex)?.let { name = it }
                        if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) size = cursor.getLong(sizeIndex)
                    }
                }
            }
            return name to size
        }
    }
}
