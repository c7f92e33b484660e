package com.syvavia.presentation.profile.contactprofile

import com.syvavia.Models.UserDB

/**
 * The screen of another user's profile: its toolbar shows the user and a favourite button.
 */
interface ContactProfileContract {

    interface View {
        fun updateToolbarData(user: UserDB)

        /** Redraws the favourite button from ContactProfileViewModel. */
        fun updateToolbarFavoriteButton()

        fun finishActivity()
    }

    interface Presenter {
        /** Adds the user to the favourite contacts, or removes them. */
        fun updateFavoriteState()
    }
}
