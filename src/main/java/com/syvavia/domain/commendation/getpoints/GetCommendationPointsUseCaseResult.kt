package com.syvavia.domain.commendation.getpoints

import com.syvavia.domain.commendation.`object`.CommendationPoints

/**
 * A step of reading commendation points.
 */
class GetCommendationPointsUseCaseResult(val status: GetCommendationPointsUseCase.Status) {
    /** the points, on DATA_FOUND */
    var data: CommendationPoints? = null
}
