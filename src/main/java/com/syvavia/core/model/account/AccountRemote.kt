package com.syvavia.core.model.account

import com.syvavia.core.model.socket.SocketRemote
import com.syvavia.service.socket.model.RxSocketAction
import com.syvavia.service.socket.model.SocketMessageRequest
import com.syvavia.service.socket.model.data.SocketMessageData
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * The account's calls over the app socket: logging this device out, and the server's forced
 * logout events.
 */
class AccountRemote(private val socketRemote: SocketRemote) {

    fun logout(isMultipleNetwork: Boolean): Completable =
        socketRemote.send(
            SocketMessageRequest(RxSocketAction(if (isMultipleNetwork) LOGOUT_ALL_NETWORKS else LOGOUT))
        ).ignoreElement()

    /** Answers to "user.forceLogout" live events: (reason, whether this device must log out). */
    fun onForcedLogout(liveEvents: Flowable<org.json.JSONObject>, deviceId: String): Flowable<Pair<String, Boolean>> =
        liveEvents.map { json ->
            val devices = json.optJSONArray("deviceIds")
            val targeted = devices == null || (0 until devices.length()).any { devices.optString(it) == deviceId }
            Pair(json.optString("reason"), targeted)
        }

    @Suppress("unused")
    private fun resultOf(data: SocketMessageData) = data.jsonResult()

    companion object {
        const val LOGOUT = "v3/user.logout"
        const val LOGOUT_ALL_NETWORKS = "v3/user.logoutAllNetworks"
        const val FORCE_LOGOUT_EVENT = "v3/user.forceLogout"
    }
}
