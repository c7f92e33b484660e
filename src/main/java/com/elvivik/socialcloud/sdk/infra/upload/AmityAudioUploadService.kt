/*
 * Uploads an audio file from a Uri to the files endpoint and reports the upload as a stream of
 * AmityUploadResult. Each event below 100 percent progress becomes a PROGRESS value. At 100, the
 * response body is parsed into a file entity, which is saved in the user database with its local
 * path and emitted as COMPLETE carrying an AmityAudio. Any failure in the chain ends the stream
 * with a single ERROR value instead of an onError signal. Instances come from Builder, which needs
 * fileUri set before build.
 */
package com.elvivik.socialcloud.sdk.infra.upload

import android.net.Uri
import co.elvivik.rxupload.extension.upload
import com.elvivik.socialcloud.sdk.model.core.file.AmityAudio
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadInfo
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.syvavia.ekosdk.internal.util.AppContext
import com.syvavia.ekosdk.internal.data.UserDatabase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class AmityAudioUploadService private constructor(val uri: Uri, val uploadId: String?) :
    AmityUploadService<AmityUploadResult<AmityAudio>>() {

    /**
     * No extra form fields are sent, so the upload call receives an empty map.
     */
    override fun getUploadParams(): Map<String, Any> {
        return mapOf()
    }

    override fun getUploadHeaders(): Map<String, Any> {
        return mapOf()
    }

    /**
     * The upload runs on the io scheduler and delivers its results on the Android main thread.
     */
    override fun makeUploadServiceRequest(): Flowable<AmityUploadResult<AmityAudio>> {
        return uri.run {
            upload(
                AppContext.get(),
                "api/v3/files",
                getUploadHeaders(),
                getUploadParams(),
                uploadId = uploadId
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { properties ->
                if (properties.progress == 100) {
                    // fromCallable defers parsing and the database insert until subscription, and
                    // the subscribeOn below moves them off the main thread.
                    return@flatMap Single.fromCallable {
                        parseEkoFileEntity(properties.responseBody)
                            .let { entity ->
                                val fileDao = UserDatabase.get().fileDao()
                                fileDao.insert(entity.apply {
                                    // The entity keeps the local path of the uploaded Uri, and the
                                    // COMPLETE result reads this path back as the audio's file
                                    // path.
                                    filePath = properties.uri.path
                                })
                                return@let entity
                            }
                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMapPublisher { ekoFileEntity ->
                            Flowable.just(
                                AmityUploadResult.COMPLETE(
                                    AmityAudio(
                                        ekoFileEntity.fileId,
                                        ekoFileEntity.filePath,
                                        properties
                                    )
                                )
                            )
                        }
                } else {
                    // Progress below 100, for example 40, is forwarded as PROGRESS without
                    // touching the database.
                    return@flatMap Flowable.just(AmityUploadResult.PROGRESS(AmityUploadInfo(properties)))
                }
            }
            .onErrorReturn { e -> AmityUploadResult.ERROR(parseErrorResponse(e.message)) }
    }

    class Builder {
        /**
         * Calling build before fileUri throws UninitializedPropertyAccessException.
         */
        private lateinit var uri: Uri
        private var uploadId: String? = null

        internal fun fileUri(uri: Uri) = apply { this.uri = uri }
        fun uploadId(uploadId: String) = apply { this.uploadId = uploadId }
        fun build() = AmityAudioUploadService(uri, uploadId)
    }
}
