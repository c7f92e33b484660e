package com.syvavia.card.component.upload

import android.content.Context
import com.syvavia.App.RealmLogger
import com.syvavia.card.data.realm.ComponentJobDB
import io.realm.Realm
import net.gotevcustom.uploadservice.ServerResponse
import net.gotevcustom.uploadservice.UploadInfo
import net.gotevcustom.uploadservice.UploadServiceBroadcastReceiver
import org.json.JSONObject

/**
 * Follows the upload of a card component's file (the upload id is the component's id) in its
 * ComponentJobDB row: the progress (below 100 while sending), 100 and the file's key when done,
 * ComponentMultipartUploader.JOB_ERROR_CODE when it failed or was cancelled.
 */
open class ComponentUploadReceiver(protected val cardId: String) : UploadServiceBroadcastReceiver() {

    override fun onProgress(context: Context?, uploadInfo: UploadInfo?) {
        val info = uploadInfo ?: return
        updateJob(info.uploadId) { it.percent = info.progressPercent.coerceIn(0, 99) }
    }

    override fun onCompleted(context: Context?, uploadInfo: UploadInfo?, serverResponse: ServerResponse?) {
        val info = uploadInfo ?: return
        val response = serverResponse ?: return
        if (context == null) return
        val path = jobOf(info.uploadId)?.localPath
        doOnComplete(context, info, response, path)
    }

    override fun onError(context: Context?, uploadInfo: UploadInfo?, serverResponse: ServerResponse?, exception: Exception?) {
        doOnError(context, uploadInfo, serverResponse, exception)
    }

    override fun onCancelled(context: Context?, uploadInfo: UploadInfo?) {
        doOnError(context, uploadInfo, null, null)
    }

    /** The upload finished: the job gets 100 and the file's key (the answer's "key"). */
    open fun doOnComplete(context: Context, uploadInfo: UploadInfo, serverResponse: ServerResponse, path: String?) {
        val key = runCatching { JSONObject(serverResponse.bodyAsString).optString("key") }.getOrNull()
        updateJob(uploadInfo.uploadId) {
            it.data = key
            it.percent = 100
        }
    }

    /** The upload failed (or was cancelled). */
    open fun doOnError(context: Context?, uploadInfo: UploadInfo?, serverResponse: ServerResponse?, exception: Exception?) {
        val uploadId = uploadInfo?.uploadId ?: return
        updateJob(uploadId) { it.percent = ComponentMultipartUploader.JOB_ERROR_CODE }
    }

    private fun jobOf(componentId: String): ComponentJobDB? {
        val realm = RealmLogger.getInstance()
        try {
            return realm.where(ComponentJobDB::class.java).equalTo("componentId", componentId).findFirst()
                ?.let { realm.copyFromRealm(it) }
        } finally {
            RealmLogger.close(realm)
        }
    }

    private fun updateJob(componentId: String, change: (ComponentJobDB) -> Unit) {
        val realm = RealmLogger.getInstance()
        try {
            realm.executeTransaction { r: Realm ->
                r.where(ComponentJobDB::class.java).equalTo("componentId", componentId).findFirst()?.let { job ->
                    val copy = r.copyFromRealm(job)
                    change(copy)
                    r.copyToRealmOrUpdate(copy)
                }
            }
        } finally {
            RealmLogger.close(realm)
        }
    }
}
