package com.syvavia.domain.user.removefavorite

/**
 * The outcome of the request.
 */
class RemoveFavoriteContactUseCaseResult(val status: RemoveFavoriteContactUseCase.Status)
