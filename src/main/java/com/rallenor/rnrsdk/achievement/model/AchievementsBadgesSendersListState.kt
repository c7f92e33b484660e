/*
 * Wraps the result of loading badge senders, either as a Retrofit response or as a ready-made
 * list, under one sealed type for branching. In the response variant, isSuccess reflects the HTTP
 * status, the list accessor gives an empty list when there is no usable data, and getError turns
 * the error body JSON into an ErrorResponse with Gson.
 */
package com.rallenor.rnrsdk.achievement.model

import com.rallenor.rnrsdk.achievement.api.entity.RnRAchievementsBadgesSendersBody
import com.rallenor.rnrsdk.achievement.api.entity.RnRAchievementsBadgesSendersEntity
import com.rallenor.rnrsdk.util.ErrorResponse
import com.google.gson.Gson

import retrofit2.Response

sealed class AchievementsBadgesSendersListState {

    class AchievementsBadgeSenderListResponse(private val achievementsBadgesSendersResponse: Response<RnRAchievementsBadgesSendersBody>) : AchievementsBadgesSendersListState() {

        fun isSuccess(): Boolean {
            return achievementsBadgesSendersResponse.isSuccessful
        }

        /**
         * Empty list on failure, on a missing body, or on null data, so callers can iterate
         * without checking for null.
         */
        fun getAchievementsBadgesSenderList(): List<RnRAchievementsBadgesSendersEntity> {
            return if(isSuccess()) {
                achievementsBadgesSendersResponse.body()?.data ?: listOf()
            }else
                listOf()
        }

        /**
         * Reads the single-use error body stream, so call it once per response.
         */
        fun getError(): ErrorResponse {
            return Gson().fromJson<ErrorResponse>(achievementsBadgesSendersResponse.errorBody()?.string(), ErrorResponse::class.java)
        }
    }

    /**
     * Holds a list that needs no HTTP handling.
     */
    class AchievementsBadgeSenderListDb(val achievementsBadgesSenderList: List<RnRAchievementsBadgesSendersEntity>) : AchievementsBadgesSendersListState()
}
