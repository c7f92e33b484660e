/*
 * Turns the badge-senders network response into an AchievementsBadgesSendersListState by wrapping
 * it in the AchievementsBadgeSenderListResponse case, whatever its HTTP status. The state is
 * stored in a field that keeps the latest result and then returned, and any exception from the
 * network call passes straight through.
 */
package com.rallenor.rnrsdk.achievement.usecase

import android.content.Context

import com.rallenor.rnrsdk.achievement.model.AchievementsBadgesSendersListState

class RnRGetAchievementsBadgesSendersUseCase(context: Context) {
    private val getAchievementBadgesSendersNetworkUseCase = RnRGetAchievementsBadgesSendersNetworkUseCase(context)
    private var achievementsBadgesListState: AchievementsBadgesSendersListState? = null

    suspend fun execute(badgeId: String?, receiverId: String?): AchievementsBadgesSendersListState {
        achievementsBadgesListState =
            AchievementsBadgesSendersListState.AchievementsBadgeSenderListResponse(
                getAchievementBadgesSendersNetworkUseCase.execute(
                    badgeId, receiverId
                )
            )
        // The cast only turns the nullable field, assigned just above, back into the non-null
        // return type.
        return achievementsBadgesListState as AchievementsBadgesSendersListState
    }
}
