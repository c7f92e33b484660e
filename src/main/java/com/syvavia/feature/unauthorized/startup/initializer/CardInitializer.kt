package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context
import com.syvavia.card.EkoCardClient
import com.syvavia.cards.extensions.deprecated.CardClient

/**
 * Cards: the card module reaches the app (socket calls, users, avatars, screens) through its
 * client, created at start.
 */
class CardInitializer : StartupInitializer {

    override fun shouldBeInitialized(): Boolean = true

    override fun initialize(context: Context) {
        client = EkoCardClient()
        CardClient.current = client
    }

    companion object {
        /** The card module's client; set at start. */
        @JvmStatic
        var client: CardClient? = null
            private set
    }
}
