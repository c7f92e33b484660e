package com.syvavia.domain.user.adduserphoto

/**
 * The uploaded image to use as cover photo.
 */
class UpdateCoverPhotoUseCaseRequest(val imageUrl: String)
