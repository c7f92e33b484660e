package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context
import com.syvavia.ekosdk.login.provider.EkoPlatformTokenProvider

/**
 * Gives the embedded login platform the app's token provider (server address, signed-in state,
 * fresh access token).
 */
class EkoLoginProviderInitializer : StartupInitializer {

    override fun shouldBeInitialized(): Boolean = true

    override fun initialize(context: Context) {
        provider = EkoLoginPlatformTokenProvider()
    }

    companion object {
        /** The token provider the login platform asks; set at start. */
        @JvmStatic
        var provider: EkoPlatformTokenProvider? = null
            private set
    }
}
