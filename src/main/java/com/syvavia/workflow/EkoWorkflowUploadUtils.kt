/*
 * Uploads a local file or image to the server as a multipart request and reports the upload as a
 * stream of results. Each upload call resolves the Uri to a path and builds a request keyed by the
 * caller's uploadId. It then gives a delegate the subject that receives the upload service
 * callbacks. The returned Flowable turns each callback into an UPLOADED, IN_PROGRESS or FAIL
 * result. cancelUpload stops a running upload through that same uploadId.
 */
package com.syvavia.workflow

import android.content.Context
import android.net.Uri

import com.syvavia.card.util.FileUtils
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.ekoplayground.utils.file.FileUploadDelegate
import com.syvavia.ekoplayground.utils.file.FileUploadResult
import com.syvavia.workflow.extendsions.model.entity.infra.fileupload.WorkflowFileUpload
import com.syvavia.workflow.extendsions.model.entity.infra.fileupload.WorkflowFileUploadResult
import com.syvavia.workflow.extendsions.model.essential.WorkflowUploadUtils
import com.google.gson.Gson
import com.google.gson.JsonObject

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

import net.gotevcustom.uploadservice.MultipartUploadRequest
import net.gotevcustom.uploadservice.UploadNotificationConfig
import net.gotevcustom.uploadservice.UploadService

import java.net.HttpURLConnection

import timber.log.Timber

class EkoWorkflowUploadUtils constructor(val context: Context) : WorkflowUploadUtils {

    override fun uploadFile(uri: Uri, uploadId: String): Flowable<WorkflowFileUploadResult> {
        // A Uri that cannot be resolved gives an empty path, and that path is still handed to the
        // request.
        val filePath: String = getFilePath(uri).toString()
        // The endpoint is built from the server URL read from preferences at call time, so a
        // change of server affects only later uploads.
        val url = "%s/file/upload-file".format(EkoSharedPreferencesSingleWrapper.serverHttpUrl())

        // A PublishSubject does not replay, so callbacks the delegate pushes before the returned
        // Flowable is subscribed are not seen by that subscriber.
        val publishSubject = PublishSubject.create<FileUploadResult>()
        val delegate = FileUploadDelegate(publishSubject, uploadId)

        //Creating a multipart request
        MultipartUploadRequest(context, uploadId, url)

            //Adding file
            .addFileToUpload(filePath, "file")

            .setUtf8Charset()
            .setNotificationConfig(getUploadNotificationConfig())
            .setDelegate(delegate)

            //Starting the upload
            .startUpload()

        // BUFFER keeps every progress event when the subscriber is slower than the upload
        // callbacks.
        return publishSubject.toFlowable(BackpressureStrategy.BUFFER).map { mapResult(it) }
    }

    /**
     * Same flow as uploadFile; only the endpoint path differs.
     */
    override fun uploadImage(uri: Uri, uploadId: String): Flowable<WorkflowFileUploadResult> {
        val filePath: String = getFilePath(uri).toString()
        val url = "%s/file/upload-image".format(EkoSharedPreferencesSingleWrapper.serverHttpUrl())

        val publishSubject = PublishSubject.create<FileUploadResult>()
        val delegate = FileUploadDelegate(publishSubject, uploadId)

        //Creating a multipart request
        MultipartUploadRequest(context, uploadId, url)

            //Adding file
            .addFileToUpload(filePath, "file")

            .setUtf8Charset()
            .setNotificationConfig(getUploadNotificationConfig())
            .setDelegate(delegate)

            //Starting the upload
            .startUpload()

        return publishSubject.toFlowable(BackpressureStrategy.BUFFER).map { mapResult(it) }
    }

    /**
     * The id must be the uploadId given to uploadFile or uploadImage, since the service tracks the
     * running upload under it.
     */
    override fun cancelUpload(uploadId: String) {
        UploadService.stopUpload(uploadId)
    }

    /**
     * An exception or missing upload info means FAIL. Otherwise the upload is UPLOADED when no
     * files are left or the server replied 200, and IN_PROGRESS in every other case. For example,
     * one file left and no server response yet maps to IN_PROGRESS with its progress figures
     * copied over.
     */
    private fun mapResult(fileUploadResult: FileUploadResult): WorkflowFileUploadResult {
        val uploadInfo = fileUploadResult.uploadInfo
        val serverResponse = fileUploadResult.serverResponse
        val exception = fileUploadResult.exception
        return if (exception == null && uploadInfo != null) {
            if (uploadInfo.filesLeft.isEmpty() || (serverResponse != null && serverResponse.httpCode == HttpURLConnection.HTTP_OK)) {
                val result = WorkflowFileUploadResult(WorkflowFileUpload.Status.UPLOADED)
                result.progressPercent = uploadInfo.progressPercent
                result.elapsedTime     = uploadInfo.elapsedTime
                result.uploadedBytes   = uploadInfo.uploadedBytes
                result.totalBytes      = uploadInfo.totalBytes
                result.notificationId  = uploadInfo.notificationID
                // The body is parsed only in the completed case. A null body makes fromJson return
                // null, so keyId, mimeType and size then stay unset.
                val responseBody: JsonObject? = Gson().fromJson(serverResponse?.bodyAsString, JsonObject::class.java)
                responseBody?.get("key")?.asString?.let { result.keyId = it }
                responseBody?.get("mimeType")?.asString?.let { result.mimeType = it }
                responseBody?.get("size")?.asLong?.let { result.size = it }
                result
            } else {
                val result = WorkflowFileUploadResult(WorkflowFileUpload.Status.IN_PROGRESS)
                result.progressPercent = uploadInfo.progressPercent
                result.elapsedTime =  uploadInfo.elapsedTime
                result.uploadedBytes = uploadInfo.uploadedBytes
                result.totalBytes = uploadInfo.totalBytes
                result.notificationId = uploadInfo.notificationID
                result
            }
        } else {
            val result = WorkflowFileUploadResult(WorkflowFileUpload.Status.FAIL)
            // When no exception is present but upload info is null, the message falls back to a
            // fixed text.
            result.errorMessage = exception?.message  ?: "no message"
            result
        }
    }

    /**
     * Every status (progress, completed, error and cancelled) is set to auto-clear its
     * notification, and no ringtone plays. Only the progress title is customised.
     */
    private fun getUploadNotificationConfig(): UploadNotificationConfig {
        return UploadNotificationConfig().apply {
            setClearOnActionForAllStatuses(true)
            setRingToneEnabled(false)
            progress.apply {
                autoClear = true
            }
            completed.apply {
                autoClear = true
            }
            error.apply {
                autoClear = true
            }
            cancelled.apply {
                autoClear = true
            }
            progress.title = "File"
        }
    }

    /**
     * The resolved path is logged at error level, and an empty string is returned when the Uri
     * cannot be resolved.
     */
    private fun getFilePath(uri: Uri): String {
        return FileUtils.getPathFromUri(context, uri).also {
            Timber.e( it)
        } ?: ""
    }
}
