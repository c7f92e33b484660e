package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context

/**
 * One step of the app's start (StartupComponentsProvider lists them in order; the application's
 * lifecycle presenter runs those that should be initialized).
 */
interface StartupInitializer {
    fun shouldBeInitialized(): Boolean

    fun initialize(context: Context)
}
