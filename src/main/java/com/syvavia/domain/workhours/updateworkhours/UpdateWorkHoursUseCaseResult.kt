package com.syvavia.domain.workhours.updateworkhours

/**
 * The outcome of the request.
 */
class UpdateWorkHoursUseCaseResult(val status: UpdateWorkHoursUseCase.STATUS) {
    var errors: List<String> = emptyList()
}
