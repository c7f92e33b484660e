/*
 * Registers a NetworkStateReceiver on the application context for connectivity-change broadcasts
 * when the app starts.
 */
package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.syvavia.network.NetworkStateReceiver

/** Reconnects the app socket when the device is back online (NetworkStateReceiver). */
class GlobalReceiversInitializer : StartupInitializer {

    override fun shouldBeInitialized(): Boolean = true

    /**
     * CONNECTIVITY_ACTION is deprecated on newer Android versions, and this annotation silences
     * that warning for this method only.
     */
    @Suppress("DEPRECATION")
    override fun initialize(context: Context) {
        // Registering on the application context ties the receiver to the process rather than to
        // any screen.
        context.applicationContext.registerReceiver(
            NetworkStateReceiver(),
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
    }
}
