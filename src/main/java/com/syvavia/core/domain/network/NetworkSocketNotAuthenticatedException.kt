package com.syvavia.core.domain.network

/**
 * No usable token: the user has to sign in again.
 */
class NetworkSocketNotAuthenticatedException : Exception("socket is not authenticated")
