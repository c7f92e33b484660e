package com.syvavia.core.model.auth

/**
 * The server addresses of one region: REST (http), socket, knowledge library (km), workspace
 * registration and admin panel.
 */
class AuthConfig {
    var http: String = ""
    var socket: String? = null
    var km: String? = null
    var register: String? = null
    var admin: String? = null

    /** The socket address; a region without one uses its http address. */
    fun socketAddress(): String = socket?.takeUnless { it.isEmpty() } ?: http

    fun requireKm(): String = km ?: ""

    fun requireRegister(): String = register ?: ""

    fun requireAdmin(): String = admin ?: ""
}
