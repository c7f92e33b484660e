package com.syvavia.domain.user.adduserphoto

/**
 * The uploaded image to use as avatar.
 */
class UpdateAvatarUseCaseRequest(val imageUrl: String)
