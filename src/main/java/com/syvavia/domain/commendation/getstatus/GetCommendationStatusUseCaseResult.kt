package com.syvavia.domain.commendation.getstatus

import com.syvavia.domain.commendation.`object`.CommendationStatus

/**
 * A step of reading commendation status.
 */
class GetCommendationStatusUseCaseResult(val status: GetCommendationStatusUseCase.Status) {
    /** the status, on DATA_FOUND */
    var data: CommendationStatus? = null
}
