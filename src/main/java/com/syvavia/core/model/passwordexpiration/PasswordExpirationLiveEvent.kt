/*
 * Streams password-expiration reminder messages from the given MQTT manager, keyed by
 * REMIND_EVENT.
 */
package com.syvavia.core.model.passwordexpiration

import com.syvavia.core.model.socket.SocketLiveAction
import com.syvavia.service.mqtt.MQTTManager
import com.syvavia.service.mqtt.event.MQTTMessageEvent
import io.reactivex.Observable

/** "Your password expires soon" reminders pushed over the live-event channel. */
class PasswordExpirationLiveEvent(private val mqttManager: MQTTManager) {

    fun onRemindExpiration(): Observable<MQTTMessageEvent> =
        mqttManager.onMessageEvent(listOf(SocketLiveAction(REMIND_EVENT)))

    companion object {
        const val REMIND_EVENT = "v3/user.remindPasswordExpiration"
    }
}
