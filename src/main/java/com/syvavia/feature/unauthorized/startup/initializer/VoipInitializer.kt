/*
 * Hands the calls module's ContextProvider the application context.
 */
package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context
import com.syvavia.voip.internal.provider.ContextProvider

/** Gives the calls module the app's context. */
class VoipInitializer : StartupInitializer {

    override fun shouldBeInitialized(): Boolean = true

    override fun initialize(context: Context) {
        // Passing the application context means the provider never references a shorter-lived
        // activity or service.
        ContextProvider.init(context.applicationContext)
    }
}
