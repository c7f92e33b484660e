package com.syvavia.domain.workhours.validateworkhours

/**
 * Whether the edited work hours can be saved, and why not.
 */
class ValidateWorkHoursUseCaseResult(val status: ValidateWorkHoursUseCase.STATUS) {
    var errors: List<ValidateWorkHoursUseCase.ERROR> = emptyList()
}
