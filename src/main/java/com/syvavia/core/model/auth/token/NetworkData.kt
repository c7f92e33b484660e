package com.syvavia.core.model.auth.token

/**
 * One network of a multi-network sign-in answer, as far as choosing the network to enter needs
 * it (timestamps are the server's ISO strings).
 */
data class NetworkData(
    val id: String,
    val isSuspended: Boolean,
    val lastLogin: String?,
    val userCreated: String?
)
