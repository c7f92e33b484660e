package com.syvavia.domain.user.getfavorite

import com.syvavia.Models.UserDB

/**
 * A step of reading the favorite contacts.
 */
class GetFavoriteContactUseCaseResult(val status: GetFavoriteContactUseCase.Status) {
    /** the favorite contacts, on FOUND_DATA */
    var data: List<UserDB> = emptyList()
}
