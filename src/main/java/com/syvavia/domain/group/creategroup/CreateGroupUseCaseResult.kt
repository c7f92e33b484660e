package com.syvavia.domain.group.creategroup

import com.syvavia.NewGroup.model.CreateGroupResult

/**
 * A step of creating a group.
 */
class CreateGroupUseCaseResult(val status: CreateGroupUseCase.Status) {
    /** the created group, on SUCCESS */
    var data: CreateGroupResult? = null
}
