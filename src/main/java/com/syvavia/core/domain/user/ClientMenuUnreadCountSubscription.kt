package com.syvavia.core.domain.user

import com.syvavia.core.domain.socket.SocketDomain
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import javax.inject.Inject

/**
 * Unread counts of the client menu's web apps, as the server pushes them: one object of
 * feature id to count per change.
 */
class ClientMenuUnreadCountSubscription @Inject constructor(private val socketDomain: SocketDomain) {

    fun execute(): Flowable<Map<String, Int>> =
        socketDomain.repository.onLiveEvent(UNREAD_COUNT_EVENT)
            .map { event -> counts(event.jsonResult()) }
            .subscribeOn(Schedulers.io())

    private fun counts(json: JSONObject): Map<String, Int> =
        json.keys().asSequence().associateWith { json.optInt(it) }

    companion object {
        const val UNREAD_COUNT_EVENT = "v3/clientMenu.didUpdateUnreadCount"
    }
}
