package com.syvavia.domain.user.adduserphoto

/**
 * The outcome of the request.
 */
class UpdateCoverPhotoUseCaseResult(val status: UpdateCoverPhotoUseCase.Status)
