/*
 * Uploads one file from a content Uri to the files endpoint and turns the upload's progress stream
 * into upload results. Each progress report below 100 becomes a PROGRESS item. At 100, the
 * server's answer is parsed into a file row, the row gets the local path and is inserted into the
 * file table on the IO scheduler, and a COMPLETE item is emitted. Any error in the stream ends it
 * with a single ERROR item built from the error's message. Instances come from the Builder, which
 * must be given a Uri before build.
 */
package com.elvivik.socialcloud.sdk.infra.upload

import android.net.Uri
import co.elvivik.rxupload.extension.upload
import com.elvivik.socialcloud.sdk.model.core.file.AmityFile
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadInfo
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.util.AppContext
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Uploads a file of any kind to api/v3/files. Emits PROGRESS while the file is sent and COMPLETE with the
 * stored file; a failure becomes an ERROR item.
 */
class AmityFileUploadService private constructor(val uri: Uri, val uploadId: String?) :
    AmityUploadService<AmityUploadResult<AmityFile>>() {

    /** The kind of file uploaded, whatever its content type: a file. */
    override fun getUploadParams(): Map<String, Any> = mapOf("type" to "file")

    override fun getUploadHeaders(): Map<String, Any> = mapOf()

    override fun makeUploadServiceRequest(): Flowable<AmityUploadResult<AmityFile>> {
        return uri.upload(
            AppContext.get(),
            "api/v3/files",
            getUploadHeaders(),
            getUploadParams(),
            uploadId = uploadId
        )
            .subscribeOn(Schedulers.io())
            .flatMap { properties ->
                if (properties.progress == 100) {
                    Single.fromCallable {
                        // A parse failure, such as an answer with no file or a file with no id,
                        // throws inside the callable and reaches onErrorReturn as an ERROR item.
                        parseEkoFileEntity(properties.responseBody).also { entity ->
                            entity.filePath = properties.uri.path
                            UserDatabase.get().fileDao().insert(entity)
                        }
                    }
                        .subscribeOn(Schedulers.io())
                        .map<AmityUploadResult<AmityFile>> { entity ->
                            AmityUploadResult.COMPLETE(AmityFile(entity.fileId, entity.filePath, properties))
                        }
                        .toFlowable()
                } else {
                    Flowable.just(AmityUploadResult.PROGRESS(AmityUploadInfo(properties)))
                }
            }
            .onErrorReturn { e -> AmityUploadResult.ERROR(parseErrorResponse(e.message)) }
    }

    class Builder {
        private lateinit var uri: Uri
        private var uploadId: String? = null

        internal fun fileUri(uri: Uri) = apply { this.uri = uri }
        fun uploadId(uploadId: String) = apply { this.uploadId = uploadId }
        /**
         * Because uri is lateinit, build throws UninitializedPropertyAccessException if fileUri
         * was not called first. fileUri is internal, so only SDK code can supply it.
         */
        fun build() = AmityFileUploadService(uri, uploadId)
    }
}
