package com.elvivik.socialcloud.uikit

import com.elvivik.socialcloud.uikit.feed.settings.AmitySocialUISettings

/** Entry point of the UI kit: holds the settings its screens read. */
object AmityUIKitClient {

    private val socialUISettings = AmitySocialUISettings()

    @JvmStatic
    fun getSocialUISettings(): AmitySocialUISettings = socialUISettings
}
