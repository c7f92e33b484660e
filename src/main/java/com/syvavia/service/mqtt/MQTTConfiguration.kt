package com.syvavia.service.mqtt

/**
 * What a broker connection needs: the broker url (e.g. tcp://host:1883), the server id and access
 * token that log in, the client id, and the user, network and other networks whose topics are
 * followed.
 */
data class MQTTConfiguration(
    val brokerUrl: String,
    val serverId: String,
    val accessToken: String,
    val clientId: String,
    val userId: String,
    val networkId: String,
    val networks: List<MQTTAuthNetwork>
)
