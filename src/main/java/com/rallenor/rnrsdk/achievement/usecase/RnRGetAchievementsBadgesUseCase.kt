/*
 * Turns the badge-list network response into an AchievementsBadgesListState by wrapping it in the
 * AchievementsBadgeListResponse case, whatever its HTTP status. The state is stored in a field
 * that keeps the latest result and then returned, and any exception from the network call passes
 * straight through.
 */
package com.rallenor.rnrsdk.achievement.usecase

import android.content.Context

import com.rallenor.rnrsdk.achievement.model.AchievementsBadgesListState

class RnRGetAchievementsBadgesUseCase(context: Context) {
    private val getAchievementBadgesNetworkUseCase = RnRGetAchievementsBadgesNetworkUseCase(context)
    private var achievementsBadgesListState: AchievementsBadgesListState? = null

    suspend fun execute(badgeId: String?, senderId: String?, receiverId: String?): AchievementsBadgesListState {
        achievementsBadgesListState =
            AchievementsBadgesListState.AchievementsBadgeListResponse(
                getAchievementBadgesNetworkUseCase.execute(
                    badgeId,
                    senderId,
                    receiverId
                )
            )

        // The cast only turns the nullable field, assigned just above, back into the non-null
        // return type.
        return achievementsBadgesListState as AchievementsBadgesListState
    }
}
