package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context
import com.syvavia.common.util.InternetConnection

/** Starts following the device's connectivity (the connection bar and reconnects read it). */
class NetworkStateInitializer : StartupInitializer {

    override fun shouldBeInitialized(): Boolean = true

    override fun initialize(context: Context) {
        InternetConnection.register(context.applicationContext)
    }
}
