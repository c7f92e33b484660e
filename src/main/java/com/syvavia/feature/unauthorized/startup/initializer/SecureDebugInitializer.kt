package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context

import com.syvavia.common.crashlytics.CrashlyticsTree
import com.syvavia.common.debug.SecureDebugTree

import timber.log.Timber

class SecureDebugInitializer : StartupInitializer {

  override fun shouldBeInitialized(): Boolean = true

  override fun initialize(context: Context) {
    // Keep only the crash reporting tree before planting the secure debug tree
    Timber.forest()
      .map {
        // Only CrashlyticsTree stays, so crash reporting keeps receiving logs.
        if (it !is CrashlyticsTree) {
          Timber.uproot(it)
        }
      }

    Timber.plant(SecureDebugTree())
  }
}
