package com.syvavia.domain.user.adduserphoto

/**
 * The outcome of the request.
 */
class AddUserPhotoUseCaseResult(val status: AddUserPhotoUseCase.Status)
