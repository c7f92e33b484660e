package com.elvivik.socialcloud.sdk.core.session.model

import com.syvavia.ekosdk.internal.data.model.EkoAccount

/**
 * What the session components (HTTP client, socket, MQTT, ...) must do: set themselves up for the
 * account that logged in, tear down, or stop using the expired access token.
 */
sealed class SessionLifeCycle {

    class Establish(val account: EkoAccount) : SessionLifeCycle()

    object Destroy : SessionLifeCycle()

    object HandleTokenExpire : SessionLifeCycle()
}
