/*
 * Turns socket type-alert events into a typing status for one thread. onTypingEvent takes the
 * events from onTypeEvent, which are already parsed and filtered to the requested thread id. It
 * groups them into 2-second windows and reduces each window to a TypeAlertStatus.
 */
package com.syvavia.presentation.chatroom.typealert

import com.syvavia.Stream.requests.ThreadRequestAction
import com.syvavia.core.domain.socket.event.SocketOnLiveEventByEndpoint
import com.syvavia.thread_.TypeAlertStatus
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class ChatRoomTypeAlertPresenter(private val socketOnMessage: SocketOnLiveEventByEndpoint) {


    private fun onTypeEvent(threadId: String): Flowable<ChatRoomTypeAlert> {
        return socketOnMessage.execute(ThreadRequestAction.TYPE_ALERT.action)
                .map { ChatRoomTypeAlert(it.jsonResult()) }
                .filter { it.tid == threadId }
    }

    fun onTypingEvent(threadId: String): Flowable<TypeAlertStatus> {
        // Type alerts are collected in 2-second windows and emitted as one status.
        return onTypeEvent(threadId)
                .buffer(2, TimeUnit.SECONDS)
                .map {
                    // A window with no alerts gives an empty id list and an empty name.
                    TypeAlertStatus(alertsUserIds(it), firstNameOfLastTypingUser(it))
                }
    }

    @Suppress("UnnecessaryVariable")
    private fun firstNameOfLastTypingUser(it: MutableList<ChatRoomTypeAlert>): String {
        val firstNameOfLastTypingUser = it.lastOrNull()?.firstName ?: ""
        return firstNameOfLastTypingUser
    }

    private fun alertsUserIds(it: MutableList<ChatRoomTypeAlert>): List<String> {
        // distinct keeps the first occurrence, so ids stay in the order they first typed: [u1, u2,
        // u1] becomes [u1, u2].
        return it.map {
            it.uid
        }.distinct()
    }
}
