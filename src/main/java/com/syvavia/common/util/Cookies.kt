package com.syvavia.common.util

import android.webkit.CookieManager

object Cookies {
    /** Sets a cookie for the web pages of url (e.g. the access token the app's pages read). */
    @JvmStatic
    fun inject(url: String, name: String, value: String) {
        val manager = CookieManager.getInstance()
        manager.setAcceptCookie(true)
        manager.setCookie(url, "$name=$value; path=/")
        manager.flush()
    }
}
