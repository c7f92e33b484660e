package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context
import android.os.Build
import android.os.Bundle
import com.syvavia.service.logging.Analyzer

/** Reports the app start (with the device's Android release) to analytics. */
class AnalyticsInitializer : StartupInitializer {

    override fun shouldBeInitialized(): Boolean = true

    override fun initialize(context: Context) {
        val params = Bundle().apply {
            putString("android_version", Build.VERSION.RELEASE)
            putString("device", Build.MODEL)
        }
        Analyzer.Service.with(context).report("app_start", params)
    }
}
