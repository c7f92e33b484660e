package com.syvavia.domain.user.isadminuser

/**
 * The user to check.
 */
class IsAdminUserUseCaseRequest(val userId: String)
