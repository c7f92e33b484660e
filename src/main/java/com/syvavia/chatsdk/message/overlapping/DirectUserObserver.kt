package com.syvavia.chatsdk.message.overlapping

import com.syvavia.Models.UserDB

/**
 * In a direct chat, the recognition button sends to the other member: once that user is known,
 * opens the recognition dialog for them.
 */
internal class DirectUserObserver(private val activity: MainChatRoomActivity) :
    (@JvmSuppressWildcards UserDB) -> Unit {
    override fun invoke(user: UserDB) {
        OnRecognitionUserSelected(activity).invoke(user)
    }
}
