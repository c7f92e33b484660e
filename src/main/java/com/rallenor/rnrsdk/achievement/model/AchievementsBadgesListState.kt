/*
 * Wraps the outcome of loading achievement badges, either as a Retrofit response or as a
 * ready-made list, so callers can branch on the sealed type. For the response variant, isSuccess
 * reports the HTTP result, the list accessor falls back to an empty list, and getError parses the
 * error body JSON with Gson.
 */
package com.rallenor.rnrsdk.achievement.model

import com.rallenor.rnrsdk.achievement.api.entity.RnRAchievementsBadgesBody
import com.rallenor.rnrsdk.achievement.api.entity.RnRAchievementsBadgesEntity
import com.rallenor.rnrsdk.util.ErrorResponse
import com.google.gson.Gson

import java.io.IOException

import retrofit2.Response

sealed class AchievementsBadgesListState {

    class AchievementsBadgeListResponse(private val achievementsBadgesResponse: Response<RnRAchievementsBadgesBody>) : AchievementsBadgesListState() {

        fun isSuccess(): Boolean {
            return achievementsBadgesResponse.isSuccessful
        }

        /**
         * Returns an empty list rather than null when the call failed or the body or its data is
         * missing.
         */
        fun getAchievementsBadgesList(): List<RnRAchievementsBadgesEntity> {
            return if(isSuccess()) {
                achievementsBadgesResponse.body()?.data ?: listOf()
            }else
                listOf()
        }

        /**
         * The error body stream can be read only once, so call this at most once per response.
         */
        @Throws(IOException::class)
        fun getError(): ErrorResponse {
            return Gson().fromJson<ErrorResponse>(achievementsBadgesResponse.errorBody()?.string(), ErrorResponse::class.java)
        }
    }

    /**
     * Carries a list directly, with no response, so it has no success or error accessors.
     */
    class AchievementsBadgeListDb(val achievementsBadgesList: List<RnRAchievementsBadgesEntity>) : AchievementsBadgesListState()
}
