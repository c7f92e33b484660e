package com.syvavia.chatv2.ui.viewstate

/**
 * Whether a group chat is open (anyone manages its members) or closed (moderators do), which
 * decides the actions offered on its members.
 */
sealed class GroupTypeSealed {
    object OpenChat : GroupTypeSealed()
    object CloseChat : GroupTypeSealed()

    companion object {
        /** [isMemberManaged]: the group's members are managed by its moderators. */
        @JvmStatic
        fun from(isMemberManaged: Boolean): GroupTypeSealed = if (isMemberManaged) CloseChat else OpenChat
    }
}
