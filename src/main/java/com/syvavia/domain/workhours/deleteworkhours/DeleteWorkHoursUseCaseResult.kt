package com.syvavia.domain.workhours.deleteworkhours

/**
 * The outcome of the request.
 */
class DeleteWorkHoursUseCaseResult(val status: DeleteWorkHoursUseCase.STATUS)
