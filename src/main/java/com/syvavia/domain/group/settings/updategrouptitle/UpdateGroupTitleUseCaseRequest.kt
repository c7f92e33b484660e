package com.syvavia.domain.group.settings.updategrouptitle

/**
 * The group and its new title.
 */
class UpdateGroupTitleUseCaseRequest(val groupId: String, val title: String)
