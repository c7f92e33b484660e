package com.syvavia.core.model.socket

import com.syvavia.service.socket.model.RxSocketAction

/**
 * RPC methods of the app socket that the core model calls itself.
 */
object SocketEndpoint {
    val REGISTER_DEVICE_FOR_PUSH_NOTIFICATIONS = RxSocketAction("v3/user.registerDeviceForPushNotifications")
    val REGISTER_DEVICE_FOR_MULTIPLE_NETWORK_PUSH_NOTIFICATIONS =
        RxSocketAction("v3/user.registerDeviceForMultipleNetworkPushNotifications")
}
