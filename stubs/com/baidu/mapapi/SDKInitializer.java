// Stand-in for the Baidu Map/Location SDK (com.baidu.mapapi / com.baidu.location): a plain host, no map tiles or location fixes.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
  private static boolean initialized;
  private SDKInitializer() {}
  public static void initialize(Context context) { initialized = true; }
  public static void setAgreePrivacy(Context context, boolean agree) {}
  public static boolean isInitialized() { return initialized; }
}
