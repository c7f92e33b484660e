package com.syvavia.domain.user.getprofileinfo

/**
 * The user whose profile is read.
 */
class GetProfileInfoUseCaseRequest(val userId: String)
