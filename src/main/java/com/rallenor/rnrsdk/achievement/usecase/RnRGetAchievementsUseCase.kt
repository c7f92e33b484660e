/*
 * Turns the achievement list network response, successful or not, into an AchievementListResponse
 * state and stores it before returning it.
 */
package com.rallenor.rnrsdk.achievement.usecase

import android.content.Context

import com.rallenor.rnrsdk.achievement.model.AchievementsListState

class RnRGetAchievementsUseCase(context: Context) {
    private var achievementsListState: AchievementsListState? = null
    private val getAchievementNetworkUseCase = RnRGetAchievementsNetworkUseCase(context)

    suspend fun execute(receiverId: String?): AchievementsListState {
        // receiverId passes through unchanged, and each call replaces the stored state.
        achievementsListState = AchievementsListState.AchievementListResponse(getAchievementNetworkUseCase.execute(receiverId))
        return achievementsListState as AchievementsListState
    }
}
