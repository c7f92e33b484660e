package com.syvavia.presentation.profile.actions

import com.syvavia.Models.GroupType

/**
 * The action buttons of a user's profile: chat, call, conference.
 */
interface ProfileActionContract {

    interface View {
        fun goToChatRoom(groupType: GroupType, threadId: String, startConference: Boolean)
        fun goToWorkspace(groupId: String)
        fun displayCallOptions(groupId: String)
        fun displayLoading()
        fun hideLoading()
        fun displayActionError()
    }

    interface Presenter {
        /** Opens the direct chat with the user (made if needed), starting a conference if asked. */
        fun createChatRoom(startConference: Boolean)

        /** Offers the ways to call the user, in the direct chat with them. */
        fun makeACall()
    }
}
