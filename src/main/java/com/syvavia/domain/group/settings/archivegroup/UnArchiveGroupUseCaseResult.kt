package com.syvavia.domain.group.settings.archivegroup

/**
 * The outcome of the request.
 */
class UnArchiveGroupUseCaseResult(val status: UnArchiveGroupUseCase.Status)
