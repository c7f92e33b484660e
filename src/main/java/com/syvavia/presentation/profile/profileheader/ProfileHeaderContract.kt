package com.syvavia.presentation.profile.profileheader

/**
 * Profile header: avatar, cover photo, name, position and badge of a user.
 */
interface ProfileHeaderContract {

    interface View {
        fun setAvatar()
        fun setCoverPhoto()
        fun setBadge(res: Int)
        fun onUploadAvatarFail()
        fun onUploadCoverPhotoFail()
    }

    interface Presenter {
        /** Saves the avatar held in ProfileHeaderViewModel.tempAvatarUrl. */
        fun updateAvatar()

        /** Saves the cover held in ProfileHeaderViewModel.tempCoverPhotoUrl. */
        fun updateCoverPhoto()
    }
}
