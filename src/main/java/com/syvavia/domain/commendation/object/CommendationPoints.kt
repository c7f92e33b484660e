package com.syvavia.domain.commendation.`object`

import com.syvavia.data.commendation.entity.CommendationPointsEntity

/**
 * The commendation points of a user, one entry per commendation type.
 */
class CommendationPoints {
    var data: List<CommendationPointsEntity.Point> = emptyList()
}
