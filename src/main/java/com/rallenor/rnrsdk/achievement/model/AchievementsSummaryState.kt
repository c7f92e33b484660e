/*
 * Wraps the Retrofit response for the achievement summary and exposes its success flag, a summary
 * copy and a parsed error. On success, the summary is rebuilt from the body's totals, with each
 * missing value becoming 0.
 */
package com.rallenor.rnrsdk.achievement.model

import com.rallenor.rnrsdk.achievement.api.entity.RnRAchievementSummaryBody
import com.rallenor.rnrsdk.util.ErrorResponse
import com.google.gson.Gson

import java.io.IOException

import retrofit2.Response

sealed class AchievementsSummaryState {

    class AchievementsSummaryResponse(private val achievementSummaryResponse: Response<RnRAchievementSummaryBody>) : AchievementsSummaryState() {

        fun isSuccess(): Boolean {
            return achievementSummaryResponse.isSuccessful
        }

        /**
         * Example: a successful body with only totalBadges 3 yields a summary of 3 badges and 0
         * points; a failed call returns a summary built with the no-argument constructor.
         */
        fun getAchievementSummary(): RnRAchievementSummaryBody {
            return if (isSuccess()) {
                RnRAchievementSummaryBody(
                    achievementSummaryResponse.body()?.totalBadges ?: 0,
                    achievementSummaryResponse.body()?.totalPoints ?: 0
                )
            } else
                RnRAchievementSummaryBody()
        }

        /**
         * Parses the error body JSON with Gson; that stream can be read only once.
         */
        @Throws(IOException::class)
        fun getError(): ErrorResponse {
            return Gson().fromJson<ErrorResponse>(
                achievementSummaryResponse.errorBody()?.string(),
                ErrorResponse::class.java
            )
        }
    }
}
