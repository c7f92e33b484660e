// Stand-in for Google Places SDK (com.google.android.libraries.places, 2.x/3.x API): a plain host; predictions come back empty and place fetches fail.
package com.google.android.libraries.places.api;

import android.content.Context;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
  private static String apiKey;
  private Places() {}
  public static void initialize(Context context, String key) { apiKey = key; }
  public static boolean isInitialized() { return apiKey != null; }
  public static void deinitialize() { apiKey = null; }
  public static PlacesClient createClient(Context context) {
    if (apiKey == null) throw new IllegalStateException("Places must be initialized first.");
    return new PlacesClient.Offline();
  }
}
