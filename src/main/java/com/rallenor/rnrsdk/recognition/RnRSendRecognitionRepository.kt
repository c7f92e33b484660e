/*
 * Sends recognitions to the recognition server and uploads their video files. Both suspend
 * functions switch to the IO dispatcher. On every call they read the server URL from CacheStore
 * and the access token through AuthRepository, so a changed server or token takes effect without a
 * new repository. For a video recognition, call uploadVideo first and pass the id it returns to
 * sendRecognition as videoMediaId.
 */
package com.rallenor.rnrsdk.recognition

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.rallenor.common.cache_store.CacheStore
import com.rallenor.rnrsdk.achievement.api.ApiAchievementClient
import com.rallenor.rnrsdk.achievement.api.entity.RnRRecognitionBody
import com.rallenor.rnrsdk.auth.repository.AuthRepository
import com.rallenor.rnrsdk.network.RnRRetrofit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import java.io.File

/** Sends recognitions (and uploads their videos) to the recognition server. */
class RnRSendRecognitionRepository(private val context: Context) {

    /**
     * Built on the shared per-server Retrofit, and only uploadVideo uses it.
     */
    private interface MediaApi {
        /** Answers {"id": ..} of the stored file. */
        @Multipart
        @POST("api/v1/media")
        suspend fun upload(
            @Header("Authorization") authorization: String,
            @Part file: MultipartBody.Part
        ): Response<JsonObject>
    }

    /**
     * Reads the stored token on each request instead of caching it.
     */
    private fun bearer() = "Bearer " + AuthRepository(context).loadToken().accessToken

    /**
     * Sends [badgeId] to [receiverId] with [message]; [type] is "text" or "video", and
     * [videoMediaId] the uploaded video of a video recognition.
     */
    suspend fun sendRecognition(
        receiverId: String,
        badgeId: String,
        message: String,
        type: String,
        videoMediaId: String? = null
    ): Response<RnRRecognitionBody> = withContext(Dispatchers.IO) {
        // The body is built by hand: message becomes {"text": message}, and "media" is added only
        // for a non-null videoMediaId, as [{"type":"video","data":{"video":{"mediaId":id}}}].
        val body = JsonObject().apply {
            addProperty("receiverId", receiverId)
            addProperty("badgeId", badgeId)
            add("message", JsonObject().apply { addProperty("text", message) })
            addProperty("type", type)
            videoMediaId?.let { mediaId ->
                add("media", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("type", "video")
                        add("data", JsonObject().apply {
                            add("video", JsonObject().apply { addProperty("mediaId", mediaId) })
                        })
                    })
                })
            }
        }
        // The raw Response is returned, so callers check isSuccessful and read any error body
        // themselves.
        ApiAchievementClient().getClient(CacheStore(context).loadServerUrl()).sendRecognition(bearer(), body)
    }

    /** Uploads a recorded video; answers the media id the server gave it, null when it failed. */
    suspend fun uploadVideo(file: File): String? = withContext(Dispatchers.IO) {
        val part = MultipartBody.Part.createFormData(
            "file",
            file.name,
            file.asRequestBody("video/mp4".toMediaTypeOrNull())
        )
        val response = RnRRetrofit.create(CacheStore(context).loadServerUrl(), MediaApi::class.java)
            .upload(bearer(), part)
        // The result is null for a non-2xx answer, a missing body, a missing "id", or an id that
        // is an object or array; a numeric id comes back as its string form.
        if (response.isSuccessful) response.body()?.get("id")?.takeIf { it.isJsonPrimitive }?.asString else null
    }
}
