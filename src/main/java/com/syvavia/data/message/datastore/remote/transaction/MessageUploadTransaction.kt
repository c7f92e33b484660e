/*
 * Uploads a message's media file as a multipart HTTP request and reports the server's reply.
 * Builder maps a message-type key to one of four private singletons, to an empty result for types
 * with no upload, or to an error. The Maybe from run builds the request from the message's ids,
 * optional reply metadata, the file resolved by the paired job, and subtype extras, then starts
 * it. Progress is pushed to UploadPercentSubject under the message id, and the delegate settles
 * the Maybe with the response body or an error.
 */
package com.syvavia.data.message.datastore.remote.transaction

import android.content.Context
import android.net.Uri
import com.syvavia.AppContext
import com.syvavia.Models.MessageDB
import com.syvavia.Models.MessageType
import com.syvavia.message.UploadPercentSubject
import com.syvavia.message.upload.job.AudioUploadJob
import com.syvavia.message.upload.job.BaseUploadJob
import com.syvavia.message.upload.job.FileUploadJob
import com.syvavia.message.upload.job.ImageUploadJob
import com.syvavia.message.upload.job.VideoUploadJob
import io.reactivex.Maybe
import net.gotevcustom.uploadservice.MultipartUploadRequest
import net.gotevcustom.uploadservice.ServerResponse
import net.gotevcustom.uploadservice.UploadInfo
import net.gotevcustom.uploadservice.UploadServiceBroadcastReceiver
import org.json.JSONException
import org.json.JSONObject

/**
 * Subtypes are private, so callers get instances only through Builder; each one supplies its job's
 * URL, notification config and path resolution.
 */
sealed class MessageUploadTransaction(
        val job: BaseUploadJob
) : UploadTransaction {

    private object Audio : MessageUploadTransaction(AudioJob)

    private object Image : MessageUploadTransaction(ImageJob) {
        /**
         * A caption is sent only when non-empty, and only then is the charset set to UTF-8; the
         * original flag is always sent as text.
         */
        override fun addParameter(message: MessageDB, request: MultipartUploadRequest) {
            if (!message.meta.caption.isNullOrEmpty()) {
                request.addParameter("caption", message.meta.caption)
                request.setUtf8Charset()
            }
            request.addParameter("original", message.meta.isOriginal.toString())
        }
    }

    private object Video : MessageUploadTransaction(VideoJob)

    /**
     * Only this type passes the stored file name and MIME type to addFileToUpload; other types
     * pass the interface's null defaults.
     */
    private object File : MessageUploadTransaction(FileJob) {
        override fun addParameter(message: MessageDB, request: MultipartUploadRequest) {
            request.setUtf8Charset()
        }

        override fun getFileName(message: MessageDB): String? = message.meta.filename

        override fun getContentType(message: MessageDB): String? = message.meta.mimetype
    }

    object Builder {

        /**
         * For example, MessageType.VIDEO.apiKey gives Video, MessageType.TEXT.apiKey completes
         * with no value so nothing is uploaded, and an unknown key fails with an error.
         */
        fun build(messageType: String): Maybe<MessageUploadTransaction> {
            return when {
                messageType == MessageType.TEXT.apiKey -> Maybe.empty()
                messageType == MessageType.STICKER.apiKey -> Maybe.empty()
                messageType == MessageType.AUDIO.apiKey -> Maybe.just(Audio)
                messageType == MessageType.RECOGNITION.apiKey -> Maybe.empty()
                messageType == MessageType.IMAGE.apiKey -> Maybe.just(Image)
                messageType == MessageType.VIDEO.apiKey -> Maybe.just(Video)
                messageType == MessageType.FILE.apiKey -> Maybe.just(File)
                messageType == MessageType.UNLOCK.apiKey -> Maybe.empty()
                else -> Maybe.error(Exception("unsupported message type"))
            }
        }

    }

    /**
     * Nothing runs until subscription, and each subscription builds and starts a fresh request
     * whose upload id is the message id.
     */
    fun run(message: MessageDB): Maybe<String> {
        return Maybe.create { emitter ->
            val multipartUploadRequest = MultipartUploadRequest(AppContext.get().toBlocking().first(), message._id, job.url)
            multipartUploadRequest.addParameter("message_id", message._id)
            multipartUploadRequest.addParameter("message_tid", message.tid)
            multipartUploadRequest.addParameter("message_gid", message.gid)
            // Sends meta as {"reply":{"mid":...}}; a JSONException is only printed, so the
            // parameter is still added with whatever was built.
            if (message.meta.reply != null) {
                val replyParams = JSONObject()
                val messageIdReplyParams = JSONObject()
                try {
                    messageIdReplyParams.put("mid", message.meta.reply.mid)
                    replyParams.put("reply", messageIdReplyParams)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                multipartUploadRequest.addParameter("message_meta", replyParams.toString())
            }
            multipartUploadRequest.setNotificationConfig(job.uploadNotificationConfig)
            // The job turns the message data, parsed as a URI, into a local path, which is sent
            // under the form field "file".
            multipartUploadRequest.addFileToUpload(
                    job.getPathFromUri(
                        message._id,
                        Uri.parse(message.data),
                        message.meta.filename
                    ), "file",
                    getFileName(message),
                    getContentType(message)
            )
            // Subtype extras are added after the common fields and the file.
            addParameter(message, multipartUploadRequest)
            multipartUploadRequest.setDelegate(object : UploadServiceBroadcastReceiver() {
                override fun onProgress(context: Context?, uploadInfo: UploadInfo?) {
                    // A missing upload info reports 0 percent.
                    UploadPercentSubject.asSubject().onNext(UploadPercentSubject.UploadPercent(uploadInfo?.progressPercent
                            ?: 0, message._id))
                }

                override fun onError(context: Context?, uploadInfo: UploadInfo?, serverResponse: ServerResponse?, exception: Exception?) {
                    emitter.onError(Exception(String.format("http upload is failed %s", exception)))
                }

                override fun onCompleted(context: Context?, uploadInfo: UploadInfo?, serverResponse: ServerResponse?) {
                    // 100 percent is published before success so progress listeners finish even
                    // when the body is read later.
                    UploadPercentSubject.asSubject().onNext(UploadPercentSubject.UploadPercent(100, message._id))
                    emitter.onSuccess(serverResponse!!.bodyAsString)
                    emitter.onComplete()
                }

                // Cancellation surfaces as an error, not as an empty completion.
                override fun onCancelled(context: Context?, uploadInfo: UploadInfo?) {
                    emitter.onError(Exception(String.format("http upload is cancelled")))
                }
            })
            multipartUploadRequest.startUpload()
        }
    }

    /**
     * Stateless job singletons, each used by exactly one subtype above.
     */
    private object AudioJob : AudioUploadJob()
    private object ImageJob : ImageUploadJob()
    private object VideoJob : VideoUploadJob()
    private object FileJob : FileUploadJob()

}
