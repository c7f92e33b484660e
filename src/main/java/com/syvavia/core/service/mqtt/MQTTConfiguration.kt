package com.syvavia.core.service.mqtt

/**
 * Where the live-event broker is, as the welcome message's "configuration.mqtt" gives it.
 */
class MQTTConfiguration {
    var brokerUrl: String = ""
    var serverId: String = ""
    var clientId: String = ""
}
