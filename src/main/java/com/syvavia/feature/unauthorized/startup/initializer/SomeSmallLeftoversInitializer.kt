package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context
import android.webkit.CookieManager

/**
 * The web views share the app's session: cookies are accepted (the access token is passed to the
 * app server's pages as a cookie, see AuthTokenOnChangedSubscription).
 */
class SomeSmallLeftoversInitializer : StartupInitializer {

    override fun shouldBeInitialized(): Boolean = true

    override fun initialize(context: Context) {
        CookieManager.getInstance().setAcceptCookie(true)
    }
}
