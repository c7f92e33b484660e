package com.elvivik.socialcloud.sdk.model.core.session

/**
 * The server banned the user from the whole network; the session is terminated.
 */
data class AmityGlobalBanEvent(val userId: String)
