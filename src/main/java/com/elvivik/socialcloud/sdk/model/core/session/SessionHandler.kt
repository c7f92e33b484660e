package com.elvivik.socialcloud.sdk.model.core.session

/**
 * The app's part in keeping the session alive: when the access token is about to expire the SDK
 * asks the handler to renew it, and the handler answers through [AccessTokenRenewal].
 */
interface SessionHandler {

    fun sessionWillRenewAccessToken(renewal: AccessTokenRenewal)
}
