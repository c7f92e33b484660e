package com.syvavia.domain.user.removeuserphoto

/**
 * The photo to remove from the user's photos.
 */
class DeleteUserPhotoUseCaseRequest(val imageId: String)
