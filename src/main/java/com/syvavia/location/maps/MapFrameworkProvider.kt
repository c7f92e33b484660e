package com.syvavia.location.maps

import android.app.Activity
import android.content.Context

import com.baidu.mapapi.SDKInitializer
import com.google.android.libraries.places.api.Places

import com.syvavia.location.maps.baidu.BaiduMapFramework
import com.syvavia.location.maps.google.GoogleMapFramework

/**
 * Picks the map provider: Google Maps (with Places) or Baidu, as the app's setting says.
 */
object MapFrameworkProvider {

  /** Sets up the provider's SDK once at start-up. */
  fun initialize(context: Context, googleApiKey: String, useGoogleMapProvider: Boolean) {
    if (useGoogleMapProvider) {
      if (!Places.isInitialized()) Places.initialize(context.applicationContext, googleApiKey)
    } else {
      SDKInitializer.initialize(context.applicationContext)
    }
  }

  fun provide(activity: Activity, callback: MapFramework.Callback, useGoogleMapProvider: Boolean): MapFramework =
    if (useGoogleMapProvider) GoogleMapFramework(activity, callback) else BaiduMapFramework(activity, callback)
}
