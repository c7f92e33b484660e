/*
 * Requests the privacy settings through the shared socket remote and hands back the raw reply,
 * leaving parsing and storage to the caller.
 */
package com.syvavia.core.model.privacy.settings

import com.syvavia.core.model.socket.SocketRemote
import com.syvavia.service.socket.model.RxSocketAction
import com.syvavia.service.socket.model.SocketMessageRequest
import com.syvavia.service.socket.model.data.SocketMessageData
import io.reactivex.Single
import javax.inject.Inject

/** Fetches the network's privacy (GDPR) settings over the socket. */
class PrivacySettingsRemote @Inject constructor(private val remote: SocketRemote) {

    /**
     * Sends the request with no parameters.
     */
    fun sync(): Single<SocketMessageData> =
        remote.send(SocketMessageRequest(RxSocketAction("v3/network.getPrivacySettings")))
}
