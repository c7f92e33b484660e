package com.syvavia.domain.user.getprofileinfo

import com.syvavia.Models.UserDB
import com.syvavia.domain.user.`object`.ProfileInfo

/**
 * A user's profile: the fields to show, whether it is the current user's own, the user, and
 * whether the current user has an external phone to call from.
 */
class GetProfileInfoUseCaseResult(
    val status: GetProfileInfoUseCase.Status,
    val isUserMySelf: Boolean = false,
    val data: List<ProfileInfo> = emptyList(),
    val userDB: UserDB? = null,
    val callerHasExtPhone: Boolean = false
)
