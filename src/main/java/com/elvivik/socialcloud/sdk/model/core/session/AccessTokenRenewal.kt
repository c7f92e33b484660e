package com.elvivik.socialcloud.sdk.model.core.session

/**
 * One pending renewal of the access token, handed to [SessionHandler.sessionWillRenewAccessToken].
 * The handler calls exactly one of the three: renew (the server issues a new token for the user),
 * renewWithAuthToken (with the app server's auth token) or unableToRetrieveAuthToken (give up; the
 * session ends when the token expires).
 */
interface AccessTokenRenewal {

    fun renew()

    fun renewWithAuthToken(authToken: String)

    fun unableToRetrieveAuthToken()
}
