/*
 * Asks the achievement repository for the senders of a badge, filtered by badge and receiver ids,
 * and returns the Retrofit response as it came back. Its own work is extra debug logging: the raw
 * OkHttp response, which shows status and URL, next to the body the repository already logs.
 */
package com.rallenor.rnrsdk.achievement.usecase

import android.content.Context

import com.rallenor.rnrsdk.achievement.api.entity.RnRAchievementsBadgesSendersBody
import com.rallenor.rnrsdk.achievement.repository.RnRAchievementRepository

import retrofit2.Response

import timber.log.Timber

class RnRGetAchievementsBadgesSendersNetworkUseCase(context: Context) {
    private val rnrAchievementRepository = RnRAchievementRepository(context)

    suspend fun execute(
        badgeId: String?,
        receiverId: String?
    ): Response<RnRAchievementsBadgesSendersBody> {
        val badgesSendersResponse = rnrAchievementRepository.apiGetAchievementsBadgesSenders(badgeId, receiverId)
        Timber.d("response achievements badges senders: " + badgesSendersResponse.raw())
        Timber.d("result achievements badges senders: " + badgesSendersResponse.body())

        return badgesSendersResponse
    }
}
