package com.syvavia.domain.group.settings.updategroupcoverphoto

/**
 * The outcome of the change.
 */
class UpdateGroupCoverPhotoUseCaseResult(val status: UpdateGroupCoverPhotoUseCase.Status)
