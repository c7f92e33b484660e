package com.syvavia.domain.user.getfavorite

/**
 * Reads the favorite contacts of the current user.
 */
class GetFavoriteContactUseCaseRequest
