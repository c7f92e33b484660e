package com.syvavia.domain.user.isusermyself

/**
 * The user to compare with the current user.
 */
class IsUserMySelfUseCaseRequest(val userId: String)
