package com.syvavia.domain.group.settings.updategroupcoverphoto

/**
 * The group and the url of its new cover photo.
 */
class UpdateGroupCoverPhotoUseCaseRequest(val groupId: String, val url: String)
