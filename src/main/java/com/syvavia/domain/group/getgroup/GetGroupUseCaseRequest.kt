package com.syvavia.domain.group.getgroup

/**
 * The group to read.
 */
class GetGroupUseCaseRequest(val groupId: String)
