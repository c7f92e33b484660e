package com.syvavia.card.component.upload

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.syvavia.App.RealmLogger
import com.syvavia.card.data.realm.ComponentJobDB
import com.syvavia.card.util.FileUtils
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import io.realm.Realm
import net.gotevcustom.uploadservice.MultipartUploadRequest
import net.gotevcustom.uploadservice.UploadNotificationConfig

/**
 * Uploads a card component's file (multipart, field "file") to the app server. The upload id is
 * the component's id; its ComponentJobDB row (percent, local file, details) is written first and
 * the receiver keeps it up to date.
 */
object ComponentMultipartUploader {

    /** The job percent of a failed upload. */
    const val JOB_ERROR_CODE = -1

    const val IMAGE_PATH = "/file/upload-image"
    const val FILE_PATH = "/file/upload-file"

    fun upload(
        context: Context,
        componentId: String,
        uri: Uri,
        serverPath: String,
        receiver: ComponentUploadReceiver,
        caption: String? = null,
        useOriginal: Boolean = false
    ) {
        val path = FileUtils.getPathFromUri(context, uri)
        val (name, size) = nameAndSize(context, uri)
        val mimeType = context.contentResolver.getType(uri)
        saveJob(ComponentJobDB().apply {
            _id = componentId
            this.componentId = componentId
            percent = 0
            localPath = path ?: uri.toString()
            this.caption = caption
            filename = name
            this.mimeType = mimeType
            this.size = size
            this.useOriginal = useOriginal
        })
        if (path == null) {
            receiver.doOnError(context, null, null, IllegalArgumentException("Cannot read $uri"))
            saveJobPercent(componentId, JOB_ERROR_CODE)
            return
        }
        MultipartUploadRequest(context, componentId, EkoSharedPreferencesSingleWrapper.serverHttpUrl() + serverPath)
            .addFileToUpload(path, "file", name, mimeType ?: "application/octet-stream")
            .addParameter("useOriginal", useOriginal.toString())
            .setUtf8Charset()
            .setNotificationConfig(UploadNotificationConfig().apply {
                setClearOnActionForAllStatuses(true)
                setRingToneEnabled(false)
            })
            .setDelegate(receiver)
            .startUpload()
    }

    private fun saveJob(job: ComponentJobDB) {
        val realm = RealmLogger.getInstance()
        try {
            realm.executeTransaction { r: Realm -> r.copyToRealmOrUpdate(job) }
        } finally {
            RealmLogger.close(realm)
        }
    }

    private fun saveJobPercent(componentId: String, percent: Int) {
        val realm = RealmLogger.getInstance()
        try {
            realm.executeTransaction { r: Realm ->
                r.where(ComponentJobDB::class.java).equalTo("componentId", componentId).findFirst()?.let {
                    val copy = r.copyFromRealm(it)
                    copy.percent = percent
                    r.copyToRealmOrUpdate(copy)
                }
            }
        } finally {
            RealmLogger.close(realm)
        }
    }

    private fun nameAndSize(context: Context, uri: Uri): Pair<String, Long> {
        var name = FileUtils.getFileName(uri)
        var size = 0L
        runCatching {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    if (nameIndex >= 0) cursor.getString(nameIndex)?.let { name = it }
                    if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) size = cursor.getLong(sizeIndex)
                }
            }
        }
        return name to size
    }
}
