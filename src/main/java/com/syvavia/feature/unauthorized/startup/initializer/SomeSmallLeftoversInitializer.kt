package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context
import android.webkit.CookieManager
import com.syvavia.services.push.fcm.FcmPushProvider

/**
 * The web views share the app's session: cookies are accepted (the access token is passed to the
 * app server's pages as a cookie, see AuthTokenOnChangedSubscription). The device's push token is
 * stored and its provider registered (NetworkOnConnectedSubscription sends it on connect).
 */
class SomeSmallLeftoversInitializer : StartupInitializer {

    override fun shouldBeInitialized(): Boolean = true

    override fun initialize(context: Context) {
        CookieManager.getInstance().setAcceptCookie(true)
        FcmPushProvider.saveToken(context)
    }
}
