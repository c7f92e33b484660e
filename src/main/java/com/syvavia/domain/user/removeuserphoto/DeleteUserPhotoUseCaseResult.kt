package com.syvavia.domain.user.removeuserphoto

/**
 * The outcome of the request.
 */
class DeleteUserPhotoUseCaseResult(val status: DeleteUserPhotoUseCase.Status)
