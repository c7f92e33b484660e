package com.syvavia.domain.user.getuser

/**
 * The user to read.
 */
class GetUserUseCaseRequest(val userId: String)
