/*
 * Models where a badge list came from. It is either a list that is already in hand or a Retrofit
 * response that is read only when asked.
 */
package com.rallenor.rnrsdk.badge.model

import com.rallenor.rnrsdk.badge.api.entity.RnRBadgeEntity
import com.rallenor.rnrsdk.util.ErrorResponse
import com.google.gson.Gson
import java.io.IOException
import retrofit2.Response
import com.rallenor.rnrsdk.badge.api.entity.RnRBadgeBody

sealed class BadgeListState {
    class BadgeListDb(val badgeList: List<RnRBadgeEntity>) : BadgeListState()

    class BadgeListResponse(private val badgeResponse: Response<RnRBadgeBody>) : BadgeListState() {

        fun isSuccess(): Boolean {
            return badgeResponse.isSuccessful
        }

        /**
         * Returns an empty list both when the request failed and when a successful body or its
         * data is null, so callers should check isSuccess to tell the two apart.
         */
        fun getBadgeList(): List<RnRBadgeEntity> {
            return if (isSuccess()) {
                badgeResponse.body()?.data ?: emptyList()
            } else {
                emptyList()
            }
        }

        /**
         * Parses the error body JSON with Gson. It returns null when there is no error body, and
         * reading the body can throw IOException.
         */
        @Throws(IOException::class)
        fun getError(): ErrorResponse? {
            return Gson().fromJson(badgeResponse.errorBody()?.string(), ErrorResponse::class.java)
        }
    }
}
