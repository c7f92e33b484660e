package com.syvavia.domain.group.settings.archivegroup

/**
 * The group to archive.
 */
class ArchiveGroupUseCaseRequest(val groupId: String)
