package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context
import com.syvavia.ekosdk.internal.util.AppContext

/** Gives the embedded SDK the app's context. */
class AppContextInitializer : StartupInitializer {

    override fun shouldBeInitialized(): Boolean = true

    override fun initialize(context: Context) {
        AppContext.init(context.applicationContext)
    }
}
