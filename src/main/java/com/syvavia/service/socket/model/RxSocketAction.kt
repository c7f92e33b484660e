package com.syvavia.service.socket.model

/**
 * An RPC method of the app server, e.g. "v3/user.registerDeviceForPushNotifications".
 */
open class RxSocketAction(val endpoint: String) {
    override fun toString(): String = endpoint

    override fun equals(other: Any?): Boolean = other is RxSocketAction && other.endpoint == endpoint

    override fun hashCode(): Int = endpoint.hashCode()
}
