package com.syvavia.domain.user.removefavorite

/**
 * The user to remove from the favorite contacts.
 */
class RemoveFavoriteContactUseCaseRequest(val userId: String)
