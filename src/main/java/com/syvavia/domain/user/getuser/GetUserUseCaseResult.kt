package com.syvavia.domain.user.getuser

import com.syvavia.Models.UserDB

/**
 * A step of reading a user.
 */
class GetUserUseCaseResult(val status: GetUserUseCase.Status) {
    /** the user, on DATA_FOUND */
    var userDB: UserDB? = null
}
