package com.syvavia.service.mqtt

/**
 * Another network the signed-in account belongs to. userId is the account's user in that network;
 * when it is empty or the current user, only the network's suspend topic is followed.
 */
data class MQTTAuthNetwork(
    val networkId: String,
    val userId: String? = null
)
