package com.syvavia.presentation.profile.contactprofile

import androidx.lifecycle.ViewModel

/**
 * State of the profile screen of user [getUserId]: whether the user is a favourite contact, and
 * whether the favourite button shows (not on one's own profile) and may be pressed (not while a
 * change is being saved).
 */
class ContactProfileViewModel : ViewModel() {

    private var userId: String = ""

    var isFavoriteContact: Boolean = false

    var isFavoriteButtonVisible: Boolean = false
        private set

    var isFavoriteButtonEnable: Boolean = false
        private set

    fun getUserId(): String = userId

    fun setUserId(userId: String) {
        this.userId = userId
    }

    fun setFavoriteButtonVisible(visible: Boolean) {
        isFavoriteButtonVisible = visible
    }

    fun setFavoriteButtonEnable(enable: Boolean) {
        isFavoriteButtonEnable = enable
    }
}
