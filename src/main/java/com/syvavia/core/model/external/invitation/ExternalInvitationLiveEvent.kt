/*
 * Streams live-event messages for the invitation-update action from the MQTT manager it is given.
 */
package com.syvavia.core.model.external.invitation

import com.syvavia.core.model.socket.SocketLiveAction
import com.syvavia.service.mqtt.MQTTManager
import com.syvavia.service.mqtt.event.MQTTMessageEvent
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Invitation changes pushed over the live-event channel.
 */
class ExternalInvitationLiveEvent @Inject constructor(private val mqttManager: MQTTManager) {

    /**
     * Passes a one-element action list naming INVITATION_EVENT; each call asks the manager anew.
     */
    fun onLiveEvent(): Observable<MQTTMessageEvent> =
        mqttManager.onMessageEvent(listOf(SocketLiveAction(INVITATION_EVENT)))

    companion object {
        const val INVITATION_EVENT = "v3/externalInvitation.didUpdate"
    }
}
