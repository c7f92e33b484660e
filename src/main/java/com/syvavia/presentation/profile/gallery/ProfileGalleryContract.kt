package com.syvavia.presentation.profile.gallery

/**
 * The photo gallery of a user's profile; the owner may add and delete photos.
 */
interface ProfileGalleryContract {

    interface View {
        fun onPhotoNotFound()
        fun onAddPhotoFail()
        fun onDeletePhotoFail()
    }

    interface Presenter {
        /** Adds the uploaded photo at [imageUrl] to the owner's gallery. */
        fun addPhoto(imageUrl: String)

        fun deletePhoto(imageId: String)
    }
}
