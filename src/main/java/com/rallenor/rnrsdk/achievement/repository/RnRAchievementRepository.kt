/*
 * Fetches achievement data from the server for the use cases in this package: recognitions,
 * achievements, badges, badge senders and a summary. Every method takes the same steps: build a
 * bearer header from the stored access token, build an API client for the server URL kept in the
 * cache store, make one suspend call, log the body and return the Retrofit response without
 * checking its status. No state is shared between calls apart from the auth repository.
 */
package com.rallenor.rnrsdk.achievement.repository

import android.content.Context

import com.rallenor.common.cache_store.CacheStore
import com.rallenor.rnrsdk.achievement.api.ApiAchievementClient
import com.rallenor.rnrsdk.achievement.api.entity.RnRAchievementBody
import com.rallenor.rnrsdk.achievement.api.entity.RnRAchievementSummaryBody
import com.rallenor.rnrsdk.achievement.api.entity.RnRAchievementsBadgesBody
import com.rallenor.rnrsdk.achievement.api.entity.RnRAchievementsBadgesSendersBody
import com.rallenor.rnrsdk.achievement.api.entity.RnRRecognitionBody
import com.rallenor.rnrsdk.auth.repository.AuthRepository

import retrofit2.Response

import timber.log.Timber

class RnRAchievementRepository(val context: Context) {
    private val authRepository = AuthRepository(context)
    /**
     * Page size passed to the three list endpoints (achievements, badges, badge senders); the
     * recognition and summary calls take no limit.
     */
    private val paginationLimit = 20

    suspend fun apiGetRecognition(recognitionId: String?): Response<RnRRecognitionBody> {
        // The token is loaded on every call rather than once, so a token saved after this
        // repository was built is still picked up.
        val bearerToken = "Bearer " + (authRepository.loadToken().accessToken)
        val cacheStore = CacheStore(context)
        // A new CacheStore and client are made on each call, so the server URL is read afresh
        // every time instead of being held by the repository.
        val client = ApiAchievementClient().getClient(cacheStore.loadServerUrl())
        val result: Response<RnRRecognitionBody> =
            client.getRecognitions(bearerToken, recognitionId)

        // Retrofit gives a null body() for non-2xx responses, so an error is logged as null here;
        // callers must check isSuccessful or errorBody() themselves.
        Timber.d("result recognition: " + result.body())
        return result
    }

    suspend fun apiGetAchievements(receiverId: String?): Response<RnRAchievementBody> {
        val bearerToken = "Bearer " + (authRepository.loadToken().accessToken)
        val cacheStore = CacheStore(context)
        val client = ApiAchievementClient().getClient(cacheStore.loadServerUrl())
        // The limit goes in before the trailing null argument, in the same order the badges and
        // badge-senders calls use below.
        val result: Response<RnRAchievementBody> = client.getAchievements(bearerToken, receiverId, paginationLimit, null)

        Timber.d("result achievement: " + result.body())
        return result
    }

    suspend fun apiGetAchievementsBadges(
        badgeId: String?,
        senderId: String?,
        receiverId: String?
    ): Response<RnRAchievementsBadgesBody> {
        val bearerToken = "Bearer " + (authRepository.loadToken().accessToken)
        val cacheStore = CacheStore(context)
        val client = ApiAchievementClient().getClient(cacheStore.loadServerUrl())
        val result: Response<RnRAchievementsBadgesBody> =
            client.getAchievementsBadges(bearerToken, badgeId, senderId, receiverId, paginationLimit, null)

        Timber.d("result achievements badges: " + result.body())
        return result
    }


    suspend fun apiGetAchievementsBadgesSenders(
        badgeId: String?,
        receiverId: String?
    ): Response<RnRAchievementsBadgesSendersBody> {
        val bearerToken = "Bearer " + (authRepository.loadToken().accessToken)
        val cacheStore = CacheStore(context)
        val client = ApiAchievementClient().getClient(cacheStore.loadServerUrl())
        val result: Response<RnRAchievementsBadgesSendersBody> =
            client.getAchievementsBadgesSenders(bearerToken, badgeId, receiverId, paginationLimit, null)

        Timber.d("result achievements badges senders: " + result.body())
        return result
    }

    suspend fun apiGetAchievementsSummary(receiverId: String?): Response<RnRAchievementSummaryBody> {
        val bearerToken = "Bearer " + (authRepository.loadToken().accessToken)
        val cacheStore = CacheStore(context)
        val client = ApiAchievementClient().getClient(cacheStore.loadServerUrl())
        val result: Response<RnRAchievementSummaryBody> = client.getAchievementsSummary(bearerToken, receiverId)

        Timber.d("result achievements summary: " + result.body())
        return result
    }
}
