package com.elvivik.socialcloud.sdk.infra.upload

import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syvavia.ekosdk.internal.api.dto.EkoFileDto
import com.syvavia.ekosdk.internal.data.model.EkoFileEntity
import io.reactivex.rxjava3.core.Flowable

/**
 * Base of the SDK's file uploads (POST of the file to the server's api/v3/files endpoints): a
 * subclass gives the form fields and headers of its kind of file and makes the request; this class
 * reads the server's answer into a file row, and an error answer into an AmityException.
 */
abstract class AmityUploadService<T : Any> {

    abstract fun getUploadParams(): Map<String, Any>

    abstract fun getUploadHeaders(): Map<String, Any>

    abstract fun makeUploadServiceRequest(): Flowable<T>

    /** Starts the upload: its progress, then its result. */
    fun transfer(): Flowable<T> = makeUploadServiceRequest()

    /**
     * The file row of the server's answer: a JSON array of the stored files (or one file object,
     * or {"files": [...]}); the first file is the uploaded one.
     */
    protected fun parseEkoFileEntity(responseBody: JsonElement): EkoFileEntity {
        val fileJson: JsonElement = when {
            responseBody.isJsonArray && responseBody.asJsonArray.size() > 0 -> responseBody.asJsonArray[0]
            responseBody.isJsonObject && responseBody.asJsonObject.has("files") ->
                responseBody.asJsonObject.getAsJsonArray("files").firstOrNull()
                    ?: throw AmityException.create("The upload answer holds no file", errorCode = AmityError.MALFORMED_DATA)
            responseBody.isJsonObject -> responseBody
            else -> throw AmityException.create("The upload answer holds no file", errorCode = AmityError.MALFORMED_DATA)
        }
        val dto = EkoGson.get().fromJson(fileJson, EkoFileDto::class.java)
        return EkoFileEntity().apply {
            fileId = dto.fileId ?: throw AmityException.create("The uploaded file has no id", errorCode = AmityError.MALFORMED_DATA)
            fileUrl = dto.fileUrl
            type = dto.type
            fileName = dto.attributes?.name
            extension = dto.attributes?.extension
            size = dto.attributes?.size ?: 0L
            mimeType = dto.attributes?.mimeType
            metadata = dto.attributes?.metadata
            videoUrls = dto.videoUrl
            createdAt = dto.createdAt
            updatedAt = dto.updatedAt
        }
    }

    /**
     * The error of a failed upload. [message] is the server's error body when there was one:
     * {"code": .., "message": ..} or {"errorCode": .., "errorBody": ..}.
     */
    protected fun parseErrorResponse(message: String?): AmityException {
        if (message.isNullOrBlank()) {
            return AmityException.create("Upload failed", errorCode = AmityError.UNKNOWN)
        }
        val json: JsonObject? = try {
            JsonParser.parseString(message).takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: RuntimeException) {
            null
        }
        if (json != null) {
            if (json.has("code")) {
                val code = json.get("code").asInt
                val text = json.get("message")?.takeIf { !it.isJsonNull }?.asString
                return AmityException.create(text, null, code)
            }
            if (json.has("errorCode")) {
                val error = EkoGson.get().fromJson(json, AmityErrorUploadService::class.java)
                return AmityException.create(error.errorBody, null, error.errorCode)
            }
        }
        return AmityException.create(message, errorCode = AmityError.CONNECTION_ERROR)
    }
}
