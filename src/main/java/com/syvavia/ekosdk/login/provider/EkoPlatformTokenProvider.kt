package com.syvavia.ekosdk.login.provider

import io.reactivex.Single

/**
 * What the embedded login platform asks the host app: the base url of its server, whether a user
 * is signed in, and a fresh access token.
 */
interface EkoPlatformTokenProvider {

    fun baseUrl(): String

    fun isLoggedIn(): Boolean

    fun getAccessToken(): Single<String>
}
