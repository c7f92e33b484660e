package com.syvavia.domain.group.settings.getdirectchatuser

import com.syvavia.Models.GroupUserDB

/**
 * A step of reading a direct chat's other member.
 */
class GetDirectChatUserUseCaseResult(val status: GetDirectChatUserUseCase.Status) {
    /** the other member, on DATA_FOUND */
    var user: GroupUserDB? = null
}
