package com.syvavia.signin.auto

/**
 * Why the app signs in by itself: a notification of another network (notificationNetworkId), a
 * sign-in link (authCode, regionCode), or a network picked in the switcher (networkId, name,
 * suspended).
 */
data class SignInAutoData(
    val notificationNetworkId: String?,
    val authCode: String?,
    val regionCode: String?,
    val networkId: String?,
    val networkName: String?,
    val isSuspendedNetwork: Boolean
)
