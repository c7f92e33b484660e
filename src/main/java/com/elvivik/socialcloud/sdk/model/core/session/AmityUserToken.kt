package com.elvivik.socialcloud.sdk.model.core.session

/**
 * An access token issued for a user (see AmityUserTokenManager).
 */
data class AmityUserToken(val accessToken: String)
