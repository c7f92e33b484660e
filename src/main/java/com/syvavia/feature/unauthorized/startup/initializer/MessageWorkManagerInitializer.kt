/*
 * Startup initializer that builds a WorkManager configuration with VERBOSE minimum logging and
 * initializes WorkManager with it. Its shouldBeInitialized returns false.
 */
package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context
import android.util.Log

import androidx.work.Configuration
import androidx.work.WorkManager

class MessageWorkManagerInitializer : StartupInitializer {

  override fun shouldBeInitialized(): Boolean = false

  override fun initialize(context: Context) {
    val configuration = Configuration.Builder()
      .setMinimumLoggingLevel(Log.VERBOSE)
      .build()

    WorkManager.initialize(context, configuration)
  }
}
