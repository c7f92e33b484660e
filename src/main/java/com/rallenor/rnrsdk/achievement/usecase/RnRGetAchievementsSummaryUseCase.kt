/*
 * Wraps the summary network call's response in an AchievementsSummaryResponse state, whatever its
 * HTTP outcome, and keeps the latest state in a field.
 */
package com.rallenor.rnrsdk.achievement.usecase

import android.content.Context

import com.rallenor.rnrsdk.achievement.model.AchievementsSummaryState

class RnRGetAchievementsSummaryUseCase(context: Context) {
    private var achievementsSummaryState: AchievementsSummaryState? = null
    private val getAchievementsSummaryNetworkUseCase = RnRGetAchievementsSummaryNetworkUseCase(context)

    suspend fun execute(receiverId: String?): AchievementsSummaryState {
        achievementsSummaryState = AchievementsSummaryState.AchievementsSummaryResponse(getAchievementsSummaryNetworkUseCase.execute(receiverId))
        // The field was just assigned a non-null value, so this cast returns it.
        return achievementsSummaryState as AchievementsSummaryState
    }
}
