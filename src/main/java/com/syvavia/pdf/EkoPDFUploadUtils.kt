/*
 * Starts multipart uploads through the upload service and exposes each upload's progress as a
 * Flowable of PDFFileUploadResult. Both upload methods resolve the Uri to a file path, build the
 * endpoint from the stored server URL, and attach a PDFFileUploadDelegate that pushes
 * FileUploadResult events into a PublishSubject. mapResult then turns each event into a FAIL,
 * IN_PROGRESS or UPLOADED status. The same uploadId names the request and tags the delegate, and
 * cancelUpload uses it to stop the upload.
 */
package com.syvavia.pdf

import android.content.Context
import android.net.Uri

import com.syvavia.card.util.FileUtils
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.pdf.extendsions.essential.PDFUploadUtils
import com.syvavia.pdf.extendsions.model.entity.infra.fileupload.PDFFileUpload
import com.syvavia.pdf.extendsions.model.entity.infra.fileupload.PDFFileUploadResult
import com.syvavia.pdf.upload.FileUploadResult
import com.syvavia.pdf.upload.PDFFileUploadDelegate
import com.google.gson.Gson
import com.google.gson.JsonObject

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

import java.io.FileNotFoundException
import java.net.HttpURLConnection
import java.net.MalformedURLException

import net.gotevcustom.uploadservice.MultipartUploadRequest
import net.gotevcustom.uploadservice.UploadNotificationConfig
import net.gotevcustom.uploadservice.UploadService

import timber.log.Timber

class EkoPDFUploadUtils(
    val context: Context
) : PDFUploadUtils {
    @Throws(FileNotFoundException::class, MalformedURLException::class)
    override fun uploadFile(uri: Uri, uploadId: String): Flowable<PDFFileUploadResult> {
        // getFilePath falls back to an empty string when the Uri cannot be resolved to a path.
        val path = getFilePath(uri)
        val uploadUrl = EkoSharedPreferencesSingleWrapper.serverHttpUrl() + "/file/upload-file"
        // The subject is converted with the BUFFER strategy, so events that arrive faster than the
        // subscriber consumes them are queued rather than dropped.
        val callback = PublishSubject.create<FileUploadResult>()
        val delegate = PDFFileUploadDelegate(callback, uploadId)
        MultipartUploadRequest(context, uploadId, uploadUrl)
            .addFileToUpload(path, "file")
            .setUtf8Charset()
            .setNotificationConfig(getUploadNotificationConfig())
            .setDelegate(delegate)
            .startUpload()
        return callback.toFlowable(BackpressureStrategy.BUFFER)
            .map(::mapResult)
    }

    override fun uploadImage(uri: Uri, uploadId: String): Flowable<PDFFileUploadResult> {
        val path = getFilePath(uri)
        val uploadUrl = EkoSharedPreferencesSingleWrapper.serverHttpUrl() + "/api/v1/users/signature"
        val callback = PublishSubject.create<FileUploadResult>()
        val delegate = PDFFileUploadDelegate(callback, uploadId)
        // This is the same pipeline as uploadFile, but it sends the request with PUT to the
        // signature endpoint.
        MultipartUploadRequest(context, uploadId, uploadUrl)
            .setMethod("PUT")
            .addFileToUpload(path, "file")
            .setUtf8Charset()
            .setNotificationConfig(getUploadNotificationConfig())
            .setDelegate(delegate)
            .startUpload()
        return callback.toFlowable(BackpressureStrategy.BUFFER)
            .map(::mapResult)
    }

    override fun cancelUpload(uploadId: String) {
        // Stops the upload in the service by the id that was given to MultipartUploadRequest.
        UploadService.stopUpload(uploadId)
    }

    private fun mapResult(fileUploadResult: FileUploadResult): PDFFileUploadResult {
        val uploadInfo = fileUploadResult.uploadInfo
        val serverResponse = fileUploadResult.serverResponse
        val exception = fileUploadResult.exception

        // Cases are checked in order. Any exception, or missing upload info, gives FAIL. Next,
        // files still pending without an HTTP 200 give IN_PROGRESS. Anything else gives UPLOADED.
        // For example, one file left and no server response yet is IN_PROGRESS, while an empty
        // filesLeft list is UPLOADED whatever the response code.
        val result: PDFFileUploadResult = when {
            (exception != null || uploadInfo == null) -> {
                PDFFileUploadResult(PDFFileUpload.Status.FAIL).apply {
                    // When there is no exception and only the upload info is null, the message
                    // falls back to a fixed text.
                    errorMessage = exception?.message ?: "no message"
                }
            }

            !uploadInfo.filesLeft.isEmpty() && !(serverResponse != null && serverResponse.httpCode == HttpURLConnection.HTTP_OK) -> {
                PDFFileUploadResult(PDFFileUpload.Status.IN_PROGRESS).apply {
                    progressPercent = uploadInfo.progressPercent
                    elapsedTime = uploadInfo.elapsedTime
                    uploadedBytes = uploadInfo.uploadedBytes
                    totalBytes = uploadInfo.totalBytes
                    notificationId = uploadInfo.notificationID
                }
            }

            else -> {
                PDFFileUploadResult(PDFFileUpload.Status.UPLOADED).apply {
                    progressPercent = uploadInfo.progressPercent
                    elapsedTime = uploadInfo.elapsedTime
                    uploadedBytes = uploadInfo.uploadedBytes
                    totalBytes = uploadInfo.totalBytes
                    notificationId = uploadInfo.notificationID

                    // Gson returns null for a null or empty body, so the empty-object fallback
                    // lets the lookups below leave keyId, mimeType and size unset.
                    val json = Gson().fromJson(serverResponse?.bodyAsString, JsonObject::class.java) ?: JsonObject()

                    json.get("key")?.let {
                        keyId = it.asString
                    }

                    json.get("mimeType")?.let {
                        mimeType = it.asString
                    }

                    json.get("size")?.let {
                        size = it.asLong
                    }
                }
            }
        }

        return result
    }

    private fun getUploadNotificationConfig(): UploadNotificationConfig {
        return UploadNotificationConfig().apply {
            // Every notification status clears itself and no ringtone plays; only the progress
            // status gets a custom title.
            setClearOnActionForAllStatuses(true)
            setRingToneEnabled(false)
            progress.autoClear = true
            completed.autoClear = true
            error.autoClear = true
            cancelled.autoClear = true

            progress.title = "File"
        }
    }

    private fun getFilePath(uri: Uri): String {
        return FileUtils.getPathFromUri(context, uri)
            .also {
                // The resolved path is written to the error log before the empty-string fallback
                // is applied.
                Timber.e(it)
            }.orEmpty()
    }
}
