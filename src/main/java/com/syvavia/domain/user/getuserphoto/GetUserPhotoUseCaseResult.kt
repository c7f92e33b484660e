package com.syvavia.domain.user.getuserphoto

import com.syvavia.domain.user.`object`.UserPhoto

/**
 * A step of reading a user's photos.
 */
class GetUserPhotoUseCaseResult(val status: GetUserPhotoUseCase.Status) {
    /** the photos, on DATA_FOUND */
    var userPhotos: List<UserPhoto> = emptyList()
}
