package com.syvavia.domain.group.settings.updategrouptitle

/**
 * The outcome of the change.
 */
class UpdateGroupTitleUseCaseResult(val status: UpdateGroupTitleUseCase.Status)
