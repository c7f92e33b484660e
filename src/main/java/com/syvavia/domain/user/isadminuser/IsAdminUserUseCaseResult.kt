package com.syvavia.domain.user.isadminuser

/**
 * Whether a user is a network admin.
 */
class IsAdminUserUseCaseResult(val status: IsAdminUserUseCase.Status) {
    /** whether the user administers the network, once RESULT_READY */
    var admin: Boolean = false
}
