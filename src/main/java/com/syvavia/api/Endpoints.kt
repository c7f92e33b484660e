package com.syvavia.api

/**
 * The servers the app talks to when the start-up configuration names no region: settings, not
 * fixed addresses. Each is read from a system property, else from an environment variable, else
 * the product's own address is used.
 *
 * - syvavia.server.http / SYVAVIA_SERVER_HTTP: the app server's REST (and socket) address
 * - syvavia.server.km / SYVAVIA_SERVER_KM: the knowledge library
 * - syvavia.idp.http / SYVAVIA_IDP_HTTP: the identity provider ("True" sign-in); without it the
 *   addresses of the app's auth configuration (res/raw/auth_config) are used
 */
object Endpoints {

    fun http(): String = setting("syvavia.server.http", "SYVAVIA_SERVER_HTTP", "https://api-h1.example")

    fun km(): String = setting("syvavia.server.km", "SYVAVIA_SERVER_KM", "https://api.km.example")

    /** The identity provider's address (scheme, host, port), or null when none is set. */
    fun idp(): String? = optionalSetting("syvavia.idp.http", "SYVAVIA_IDP_HTTP")

    private fun setting(property: String, environment: String, default: String): String =
        optionalSetting(property, environment) ?: default

    private fun optionalSetting(property: String, environment: String): String? =
        System.getProperty(property)?.takeUnless { it.isEmpty() }
            ?: System.getenv(environment)?.takeUnless { it.isEmpty() }
}
