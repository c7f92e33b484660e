/*
 * Represents the outcome of loading achievements, either a Retrofit response or a ready-made list,
 * under one sealed type. The response variant checks HTTP success, returns the data list or an
 * empty one, and uses Gson to parse the error body into an ErrorResponse.
 */
package com.rallenor.rnrsdk.achievement.model

import com.rallenor.rnrsdk.achievement.api.entity.RnRAchievementBody
import com.rallenor.rnrsdk.achievement.api.entity.RnRAchievementEntity
import com.rallenor.rnrsdk.util.ErrorResponse
import com.google.gson.Gson

import java.io.IOException

import retrofit2.Response

sealed class AchievementsListState {

    class AchievementListResponse(private val achievementResponse: Response<RnRAchievementBody>) :
        AchievementsListState() {

        fun isSuccess(): Boolean {
            return achievementResponse.isSuccessful
        }

        /**
         * Falls back to an empty list when the call failed or the body or its data is null.
         */
        fun getAchievementList(): List<RnRAchievementEntity> {
            return if (isSuccess()) {
                achievementResponse.body()?.data ?: listOf()
            } else
                listOf()
        }

        /**
         * The error body can be consumed only once, so repeated calls cannot read it again.
         */
        @Throws(IOException::class)
        fun getError(): ErrorResponse {
            return Gson().fromJson<ErrorResponse>(
                achievementResponse.errorBody()?.string(),
                ErrorResponse::class.java
            )
        }
    }

    /**
     * Wraps a list directly and has no response to inspect.
     */
    class AchievementListDb(val achievementList: List<RnRAchievementEntity>) :
        AchievementsListState()
}
