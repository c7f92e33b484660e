/*
 * Turns live password-expiration push events into reminder messages, saving a fresh
 * PasswordExpiration through the base repository before each message is emitted.
 */
package com.syvavia.core.model.passwordexpiration

import com.syvavia.common.UniqueRepository
import com.syvavia.service.mqtt.event.MQTTMessageEvent

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

class PasswordExpirationRepository(
    private val database: PasswordExpirationDatabase,
    private val liveEvent: PasswordExpirationLiveEvent

) : UniqueRepository<PasswordExpiration>(database) {

    /**
     * LATEST backpressure keeps only the newest pending event when the consumer is slow. Each
     * event's write must complete before its message is emitted.
     */
    fun onRemindExpiration(): Flowable<String> {
        return liveEvent.onRemindExpiration()
            .toFlowable(BackpressureStrategy.LATEST)
            .flatMap { data ->
                createOrReplace(PasswordExpiration()).andThen(Flowable.just(expirationMessage(data)))
            }
    }

    private fun expirationMessage(eventData: MQTTMessageEvent): String {
        // A missing key yields "", and the elvis also covers a null from the Java call.
        return eventData.jsonResult().optString(PasswordExpirationField.DefaultMessage.fieldName, "") ?: ""
    }

    override fun arrayClass() = Array<PasswordExpiration>::class.java

    override fun objectClass() = PasswordExpiration::class.java

    enum class PasswordExpirationField(val fieldName: String) {
        DefaultMessage("defaultMessage")
    }
}
