package com.syvavia.domain.user.addfavorite

/**
 * The user to add to the favorite contacts.
 */
class AddFavoriteContactUseCaseRequest(val userId: String)
