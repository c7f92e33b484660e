package com.syvavia.domain.workhours.getworkhours

/**
 * Reads the work hours of the current user.
 */
class GetWorkHoursUseCaseRequest
