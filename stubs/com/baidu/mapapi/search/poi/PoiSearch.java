// Stand-in for the Baidu Map/Location SDK (com.baidu.mapapi / com.baidu.location): a plain host, no map tiles or location fixes.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

/** Without the Baidu service every nearby search answers RESULT_NOT_FOUND (on the main thread). */
public class PoiSearch {
  private OnGetPoiSearchResultListener listener;
  private PoiSearch() {}
  public static PoiSearch newInstance() { return new PoiSearch(); }
  public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener l) { listener = l; }
  public boolean searchNearby(PoiNearbySearchOption option) {
    final OnGetPoiSearchResultListener l = listener;
    if (l == null) return false;
    new Handler(Looper.getMainLooper()).post(() -> l.onGetPoiResult(new PoiResult()));
    return true;
  }
  public void destroy() { listener = null; }
}
