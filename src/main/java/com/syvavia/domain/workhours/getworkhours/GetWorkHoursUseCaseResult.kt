package com.syvavia.domain.workhours.getworkhours

import com.syvavia.domain.workhours.`object`.WorkHours

/**
 * The work hours: the stored ones when enabled, blank ones (to fill in) otherwise.
 */
class GetWorkHoursUseCaseResult(val status: GetWorkHoursUseCase.STATUS) {
    var data: WorkHours = WorkHours()
}
