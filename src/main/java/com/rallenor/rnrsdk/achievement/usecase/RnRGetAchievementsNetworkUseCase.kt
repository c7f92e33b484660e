/*
 * Fetches the achievement list for a receiver from the repository and returns the Retrofit
 * response as it is, so the caller must check its status itself.
 */
package com.rallenor.rnrsdk.achievement.usecase

import android.content.Context

import com.rallenor.rnrsdk.achievement.api.entity.RnRAchievementBody
import com.rallenor.rnrsdk.achievement.repository.RnRAchievementRepository

import retrofit2.Response

import timber.log.Timber

class RnRGetAchievementsNetworkUseCase(context: Context) {
    private val rnrAchievementRepository = RnRAchievementRepository(context)

    suspend fun execute(receiverId: String?): Response<RnRAchievementBody> {
        val achievementsResponse = rnrAchievementRepository.apiGetAchievements(receiverId)
        Timber.d("response achievement: ${achievementsResponse.raw()}")
        // body() is null for a non-success response, so this log then shows null.
        Timber.d("result achievement: ${achievementsResponse.body()}")
        return achievementsResponse
    }
}
