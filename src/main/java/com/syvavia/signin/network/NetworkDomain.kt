package com.syvavia.signin.network

import com.syvavia.core.domain.auth.AuthIsAuthenticated
import com.syvavia.core.domain.auth.network.AuthNetworkGet
import javax.inject.Inject

/** The network screens' use cases: the account's networks and whether someone is signed in. */
class NetworkDomain @Inject constructor(
    val fetchNetworks: AuthNetworkGet,
    val isAuthenticated: AuthIsAuthenticated
)
