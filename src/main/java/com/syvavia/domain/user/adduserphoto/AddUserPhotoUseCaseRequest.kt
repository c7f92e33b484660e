package com.syvavia.domain.user.adduserphoto

/**
 * The uploaded image to add to the user's photos.
 */
class AddUserPhotoUseCaseRequest(val imageUrl: String)
