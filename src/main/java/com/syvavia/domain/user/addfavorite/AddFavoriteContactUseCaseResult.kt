package com.syvavia.domain.user.addfavorite

/**
 * The outcome of the request.
 */
class AddFavoriteContactUseCaseResult(val status: AddFavoriteContactUseCase.Status)
