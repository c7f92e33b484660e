package com.syvavia.domain.group.settings.archivegroup

/**
 * The group to take out of the archive.
 */
class UnArchiveGroupUseCaseRequest(val groupId: String)
