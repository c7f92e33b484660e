package com.syvavia.contacts.model

/**
 * The server's answer to "who is online": the active [contacts] and how many users of the network
 * are online ([onlineUserCount], absent on older servers).
 */
data class ActiveContactResult(
    val contacts: List<ActiveContact> = emptyList(),
    val onlineUserCount: Int? = null
)
