package com.syvavia.domain.group.settings.validategrouptitle

/**
 * Whether a group title is valid.
 */
class ValidateGroupTitleUseCaseResult(val status: ValidateGroupTitleUseCase.Status) {
    /** what makes the title invalid; empty when it is valid */
    var errors: List<ValidateGroupTitleUseCase.Error> = emptyList()
}
