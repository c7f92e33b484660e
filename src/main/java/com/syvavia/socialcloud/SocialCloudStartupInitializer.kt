package com.syvavia.socialcloud

import android.content.Context
import com.syvavia.ekosdk.internal.init.EkoSdkInitProvider
import com.syvavia.feature.unauthorized.startup.initializer.StartupInitializer

/**
 * Start step of the social cloud SDK: opens its databases and settings once per process, so the
 * chat and social screens can log in later.
 */
class SocialCloudStartupInitializer : StartupInitializer {

    override fun shouldBeInitialized(): Boolean = !EkoSdkInitProvider.isInitialized()

    override fun initialize(context: Context) {
        EkoSdkInitProvider.init(context.applicationContext)
    }
}
