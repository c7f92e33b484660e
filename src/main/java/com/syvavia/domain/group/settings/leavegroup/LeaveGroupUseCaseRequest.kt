package com.syvavia.domain.group.settings.leavegroup

/**
 * The group the current user leaves.
 */
class LeaveGroupUseCaseRequest(val groupId: String)
