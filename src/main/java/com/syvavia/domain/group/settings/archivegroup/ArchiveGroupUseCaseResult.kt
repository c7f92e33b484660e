package com.syvavia.domain.group.settings.archivegroup

/**
 * The outcome of the request.
 */
class ArchiveGroupUseCaseResult(val status: ArchiveGroupUseCase.Status)
