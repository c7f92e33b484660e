package com.syvavia.domain.user.getuserphoto

/**
 * The user whose photos are read.
 */
class GetUserPhotoUseCaseRequest(val userId: String)
