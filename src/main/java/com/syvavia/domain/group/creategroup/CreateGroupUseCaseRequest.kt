package com.syvavia.domain.group.creategroup

import com.syvavia.NewGroup.model.CreateGroup

/**
 * The group to create.
 */
class CreateGroupUseCaseRequest(val createGroupData: CreateGroup)
