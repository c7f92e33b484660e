/*
 * Fetches the achievement summary for a receiver from its own repository instance and returns the
 * Retrofit response untouched; nothing here checks for success or retries.
 */
package com.rallenor.rnrsdk.achievement.usecase

import android.content.Context

import com.rallenor.rnrsdk.achievement.api.entity.RnRAchievementSummaryBody
import com.rallenor.rnrsdk.achievement.repository.RnRAchievementRepository

import retrofit2.Response

import timber.log.Timber

class RnRGetAchievementsSummaryNetworkUseCase(context: Context) {
    private val rnrAchievementRepository = RnRAchievementRepository(context)

    suspend fun execute(receiverId: String?): Response<RnRAchievementSummaryBody> {
        val summaryResponse = rnrAchievementRepository.apiGetAchievementsSummary(receiverId)
        Timber.d("response achievement summary: ${summaryResponse.raw()}")
        // For an error response body() is null; the error payload stays in errorBody(), which is
        // not logged.
        Timber.d("result achievement summary: ${summaryResponse.body()}")
        return summaryResponse
    }
}
