package com.syvavia.domain.user.adduserphoto

/**
 * The outcome of the request.
 */
class UpdateAvatarUseCaseResult(val status: UpdateAvatarUseCase.Status)
