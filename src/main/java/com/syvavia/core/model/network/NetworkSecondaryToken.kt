package com.syvavia.core.model.network

/**
 * The token the MQTT broker accepts for this session (welcome message "configuration").
 */
class NetworkSecondaryToken {
    var token: String = ""
}
