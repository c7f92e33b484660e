package com.syvavia.application

import com.syvavia.core.domain.auth.AuthIsAuthenticated
import com.syvavia.core.domain.mqtt.MQTTOnMessageDebug
import com.syvavia.core.domain.mqtt.MQTTReconnectOnFailure
import com.syvavia.core.domain.socket.action.SocketConnect
import com.syvavia.core.domain.socket.action.SocketDisconnect
import com.syvavia.core.domain.socket.action.SocketReconnectOnFailure
import javax.inject.Inject

/**
 * The use cases the process lifecycle drives: connecting the socket and MQTT in the foreground,
 * reconnecting after failures, and dropping the socket in the background.
 */
class ApplicationDomain @Inject constructor(
    val authIsAuthenticated: AuthIsAuthenticated,
    val socketConnect: SocketConnect,
    val socketDisconnect: SocketDisconnect,
    val socketReconnectOnFailure: SocketReconnectOnFailure,
    val mqttReconnectOnFailure: MQTTReconnectOnFailure,
    val mqttOnMessageDebug: MQTTOnMessageDebug
)
