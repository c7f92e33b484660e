package com.syvavia.domain.group.getgroup

import com.syvavia.Models.GroupDB

/**
 * A step of reading a group.
 */
class GetGroupUseCaseResult(val status: GetGroupUseCase.Status) {
    /** the group, on DATA_FOUND */
    var groupDB: GroupDB? = null
}
