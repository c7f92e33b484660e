package com.syvavia.domain.workhours.deleteworkhours

/**
 * Removes the work hours of the current user.
 */
class DeleteWorkHoursUseCaseRequest
