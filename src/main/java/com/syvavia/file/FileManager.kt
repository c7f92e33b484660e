package com.syvavia.file

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.fragment.app.FragmentManager
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.syvavia.Models.MessageType
import com.syvavia.Models.ObjectId
import com.syvavia.common.intent.FileProviderIntent
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.domain.message.MessageCreateUC
import com.syvavia.eko.R
import com.syvavia.eko.Utils.Dialogs
import com.syvavia.eko.Utils.ImageUtil
import com.syvavia.eko.Utils.NetUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import org.json.JSONObject
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * Files for a screen: opening a stored file (downloaded in the background with a progress
 * notification), saving an image to the gallery, and checking and sending a picked file as a
 * message. Problems are shown as error dialogs on the screen's fragment manager.
 */
class FileManager(private val context: Context, private val fragmentManager: FragmentManager) {

    /** Runs the action; opening a file downloads it first (FileRxDownloadWorker). */
    fun performAction(action: FileAction) {
        @Suppress("UNCHECKED_CAST")
        val worker = Class.forName(DOWNLOAD_WORKER) as Class<out ListenableWorker>
        val input = Data.Builder()
            .putString("data", ImageUtil.getImageUrlFromId(action.data))
            .putString("fileName", action.fileName ?: action.id)
            .build()
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.Builder(worker).setInputData(input).build())
    }

    /** Saves a stored image (by id or URL) to the gallery; gives where it is. */
    fun saveImage(imageKey: String): Single<Uri>? = Single.fromCallable {
        val url = ImageUtil.getImageUrlFromId(imageKey)
        val target = url.toHttpUrlOrNull()
        val own = ImageUtil.getImageUrlFromId(ObjectId().toString()).toHttpUrlOrNull()
        val builder = Request.Builder().url(url)
        if (target != null && own != null && target.host == own.host && target.scheme == own.scheme) {
            builder.addHeader("eko-access-token", EkoSharedPreferencesSingleWrapper.accessToken())
        }
        NetUtil.getOkHttpClient().newCall(builder.build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Download failed: HTTP ${response.code}")
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
                put(MediaStore.Images.Media.MIME_TYPE, response.body?.contentType()?.toString() ?: "image/jpeg")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
            }
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: throw IOException("The gallery refused the image")
            resolver.openOutputStream(uri)?.use { out -> response.body!!.byteStream().copyTo(out) }
                ?: throw IOException("Cannot write $uri")
            uri
        }
    }

    /** Whether a picked file can be sent: it is readable and not over the size limit. */
    fun validateUploadingFile(uri: Uri?): Boolean {
        if (uri == null) return false
        val size = FileProviderIntent.getSize(context.contentResolver, uri)
        if (size > MAX_UPLOAD_BYTES) {
            Dialogs.showError(fragmentManager, context.getString(R.string.file_uploading_exceed_limit, humanReadableByteCount(MAX_UPLOAD_BYTES)))
            return false
        }
        return true
    }

    /**
     * Sends a picked file as a file message of a thread (in the background; a failure is shown).
     * Without a group and thread there is nowhere to send it: the failure is shown at once.
     */
    fun uploadFile(uri: Uri, groupId: String?, threadId: String?) {
        if (groupId == null || threadId == null) {
            Dialogs.showError(fragmentManager, context.getString(R.string.general_error))
            return
        }
        val resolver = context.contentResolver
        val now = System.currentTimeMillis()
        val json = JSONObject()
            .put("_id", ObjectId().toString())
            .put("gid", groupId)
            .put("tid", threadId)
            .put("uid", EkoSharedPreferencesSingleWrapper.myUserId())
            .put("type", MessageType.FILE.apiKey)
            .put("data", uri.toString())
            .put("created", now)
            .put("lastActivity", now)
            .put(
                "meta", JSONObject()
                    .put("filename", FileProviderIntent.getName(resolver, uri))
                    .put("mimetype", FileProviderIntent.getMimeType(resolver, uri))
                    .put("size", FileProviderIntent.getSize(resolver, uri))
            )
        MessageCreateUC().execute(MessageCreateUC.Request.Json(json.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { error ->
                Timber.e(error)
                Dialogs.showError(fragmentManager, context.getString(R.string.general_error))
            })
    }

    companion object {
        private const val DOWNLOAD_WORKER = "com.syvavia.file.worker.FileRxDownloadWorker"
        private const val MAX_UPLOAD_BYTES = 100L * 1024 * 1024

        /** e.g. 1536 bytes gives "1.5 KB". */
        @JvmStatic
        fun humanReadableByteCount(bytes: Long): String {
            if (bytes < 1024) return "$bytes B"
            val exp = (Math.log(bytes.toDouble()) / Math.log(1024.0)).toInt().coerceAtMost(6)
            return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(1024.0, exp.toDouble()), "KMGTPE"[exp - 1])
        }

        @JvmStatic
        fun humanReadableByteCount(bytes: Int): String = humanReadableByteCount(bytes.toLong())

        /** A new file in the app's download folder for a file to save (its name kept when given). */
        @JvmStatic
        fun generateFileForSaving(context: Context, fileName: String?): File {
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
            dir.mkdirs()
            val name = fileName?.takeIf { it.isNotBlank() } ?: "file_${System.currentTimeMillis()}"
            var file = File(dir, name)
            var n = 1
            while (file.exists()) {
                file = File(dir, "${name.substringBeforeLast('.')}($n)${name.substringAfterLast('.', "").let { if (it.isEmpty()) "" else ".$it" }}")
                n++
            }
            return file
        }
    }
}
