/*
 * Initializes the map framework at startup with the Google Maps key from resources. It also passes
 * a flag that selects the Google map provider when Google Play Services reports success on this
 * device.
 */
package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context

import com.syvavia.eko.R
import com.syvavia.location.maps.MapFrameworkProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class MapsInitializer : StartupInitializer {

  override fun shouldBeInitialized(): Boolean = true

  override fun initialize(context: Context) {
    MapFrameworkProvider.initialize(context, context.getString(R.string.google_maps_key), useGoogleMapProvider(context))
  }

  private fun useGoogleMapProvider(context: Context): Boolean = if ("google" == "google") {
      isGooglePlayServicesAvailable(context)
    } else {
      false
    }

  /**
   * Any status other than ConnectionResult.SUCCESS, such as missing or outdated services, gives
   * false.
   */
  private fun isGooglePlayServicesAvailable(context: Context): Boolean {
    val googleApiAvailability = GoogleApiAvailability.getInstance()
    val availabilityStatusCode = googleApiAvailability.isGooglePlayServicesAvailable(context)
    return availabilityStatusCode == ConnectionResult.SUCCESS
  }
}
