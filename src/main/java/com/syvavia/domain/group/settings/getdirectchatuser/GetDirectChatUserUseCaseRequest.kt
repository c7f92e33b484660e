package com.syvavia.domain.group.settings.getdirectchatuser

/**
 * The direct chat whose other member is read.
 */
class GetDirectChatUserUseCaseRequest(val groupId: String)
