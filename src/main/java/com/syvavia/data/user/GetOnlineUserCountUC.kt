/*
 * Turns each online user count emitted by the preferences wrapper into a
 * ChatListOnlineUserCountInfo, emitting again whenever the underlying stream does.
 */
package com.syvavia.data.user

import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.presentation.chatlist.ChatListOnlineUserCountInfo
import io.reactivex.Flowable

class GetOnlineUserCountUC {

    fun execute(): Flowable<ChatListOnlineUserCountInfo> {
        return EkoSharedPreferencesSingleWrapper.onlineUserCount
                .map { count ->
                    ChatListOnlineUserCountInfo(count)
                }
    }
}
