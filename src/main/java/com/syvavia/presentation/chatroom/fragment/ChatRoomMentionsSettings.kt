package com.syvavia.presentation.chatroom.fragment

/**
 * How a chat room offers @mentions: [hackyUserCount] is the number of members mentions are
 * offered for, or -1 to follow the chat's own member count (the chat room itself, as opposed to a
 * task's comments). Part of [ChatRoomFragmentContract.Presenter].
 */
interface ChatRoomMentionsSettings {
    var hackyUserCount: Int
}
