package com.syvavia.domain.group.settings.leavegroup

/**
 * The outcome of leaving the group.
 */
class LeaveGroupUseCaseResult(val status: LeaveGroupUseCase.Status)
