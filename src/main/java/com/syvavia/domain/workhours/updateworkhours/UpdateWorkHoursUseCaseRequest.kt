package com.syvavia.domain.workhours.updateworkhours

import com.syvavia.domain.workhours.`object`.WorkHours

/**
 * The work hours to store.
 */
class UpdateWorkHoursUseCaseRequest(val workHours: WorkHours)
