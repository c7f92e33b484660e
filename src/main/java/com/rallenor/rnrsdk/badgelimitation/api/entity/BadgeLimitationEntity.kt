/*
 * Holds the nullable count of remaining recognitions for one badge.
 */
package com.rallenor.rnrsdk.badgelimitation.api.entity

data class BadgeLimitationEntity(
    val remainingRecognitions : Int?
)
