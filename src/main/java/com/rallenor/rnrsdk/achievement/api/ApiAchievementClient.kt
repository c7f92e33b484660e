package com.rallenor.rnrsdk.achievement.api

import com.google.gson.JsonObject
import com.rallenor.rnrsdk.achievement.api.entity.RnRAchievementBody
import com.rallenor.rnrsdk.achievement.api.entity.RnRAchievementSummaryBody
import com.rallenor.rnrsdk.achievement.api.entity.RnRAchievementsBadgesBody
import com.rallenor.rnrsdk.achievement.api.entity.RnRAchievementsBadgesSendersBody
import com.rallenor.rnrsdk.achievement.api.entity.RnRRecognitionBody
import com.rallenor.rnrsdk.network.RnRRetrofit
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The recognition server's recognition and achievement endpoints. */
class ApiAchievementClient {

    interface Api {
        /** One recognition (a badge one user sent another). */
        @GET("api/v1/recognitions/{recognitionId}")
        suspend fun getRecognitions(
            @Header("Authorization") authorization: String,
            @Path("recognitionId") recognitionId: String?
        ): Response<RnRRecognitionBody>

        /** Sends a recognition. Body: receiverId, badgeId, message, type, media, ... */
        @POST("api/v1/recognitions")
        suspend fun sendRecognition(
            @Header("Authorization") authorization: String,
            @Body body: JsonObject
        ): Response<RnRRecognitionBody>

        /** The badges a user received, with how many times each. */
        @GET("api/v1/achievements")
        suspend fun getAchievements(
            @Header("Authorization") authorization: String,
            @Query("receiverId") receiverId: String?,
            @Query("limit") limit: Int?,
            @Query("cursor") cursor: String?
        ): Response<RnRAchievementBody>

        /** The recognitions of one badge a user received (optionally from one sender). */
        @GET("api/v1/achievements/badges")
        suspend fun getAchievementsBadges(
            @Header("Authorization") authorization: String,
            @Query("badgeId") badgeId: String?,
            @Query("senderId") senderId: String?,
            @Query("receiverId") receiverId: String?,
            @Query("limit") limit: Int?,
            @Query("cursor") cursor: String?
        ): Response<RnRAchievementsBadgesBody>

        /** Who sent a user one badge, with how many times each. */
        @GET("api/v1/achievements/badges/senders")
        suspend fun getAchievementsBadgesSenders(
            @Header("Authorization") authorization: String,
            @Query("badgeId") badgeId: String?,
            @Query("receiverId") receiverId: String?,
            @Query("limit") limit: Int?,
            @Query("cursor") cursor: String?
        ): Response<RnRAchievementsBadgesSendersBody>

        @GET("api/v1/achievements/summary")
        suspend fun getAchievementsSummary(
            @Header("Authorization") authorization: String,
            @Query("receiverId") receiverId: String?
        ): Response<RnRAchievementSummaryBody>
    }

    fun getClient(serverUrl: String): Api = RnRRetrofit.create(serverUrl, Api::class.java)
}
