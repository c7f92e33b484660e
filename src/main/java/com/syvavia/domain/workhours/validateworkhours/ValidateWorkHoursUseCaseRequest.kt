package com.syvavia.domain.workhours.validateworkhours

import com.syvavia.domain.workhours.`object`.WorkHours

/**
 * The work hours as edited (currentWorkHours) and as stored (lastWorkHours).
 */
class ValidateWorkHoursUseCaseRequest(val currentWorkHours: WorkHours, val lastWorkHours: WorkHours)
