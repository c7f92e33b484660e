package com.syvavia.signin.network

/**
 * The identity provider a client's networks sign in with; value is the client name it is
 * configured for (empty: this build's networks sign in through the provider).
 */
enum class ClientNetworkIDP(val value: String) {
    TRUEVWORLD("truevworld")
}
