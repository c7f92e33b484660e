/*
 * Asks the achievement repository for a badge list filtered by badge, sender and receiver ids and
 * returns the Retrofit response as it came back. Its own work is extra debug logging: the raw
 * OkHttp response, which shows status and URL, next to the body the repository already logs.
 */
package com.rallenor.rnrsdk.achievement.usecase

import android.content.Context

import com.rallenor.rnrsdk.achievement.api.entity.RnRAchievementsBadgesBody
import com.rallenor.rnrsdk.achievement.repository.RnRAchievementRepository

import retrofit2.Response

import timber.log.Timber

class RnRGetAchievementsBadgesNetworkUseCase(context: Context) {
    private val rnrAchievementRepository = RnRAchievementRepository(context)

    suspend fun execute(
        badgeId: String?,
        senderId: String?,
        receiverId: String?
    ): Response<RnRAchievementsBadgesBody> {
        val badgesResponse =
            rnrAchievementRepository.apiGetAchievementsBadges(badgeId, senderId, receiverId)
        Timber.d("response achievements badges: " + badgesResponse.raw())
        Timber.d("result achievements badges: " + badgesResponse.body())

        return badgesResponse
    }
}
