/*
 * Parses a two-line status string into a CommendationStatusEntity by taking the text after the
 * colon on each line.
 */
package com.syvavia.data.commendation.mapper

import com.syvavia.data.commendation.entity.CommendationStatusEntity

class CommendationStatusDataMapper {

    companion object {
        fun map(status: String): CommendationStatusEntity {
            val totalPoints = status.split("\\n".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0].split(":".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[1].trim()

            // The second line gives the redeemable value, "80" in the example; any text after a
            // second colon is dropped.
            val redeemablePoints = status.split("\\n".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[1].split(":".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[1].trim()

            val statusEntity = CommendationStatusEntity()
            statusEntity.totalPoints = totalPoints
            statusEntity.redeemablePoints = redeemablePoints
            return statusEntity
        }
    }
}
