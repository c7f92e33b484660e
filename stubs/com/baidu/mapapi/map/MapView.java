// Stand-in for the Baidu Map/Location SDK (com.baidu.mapapi / com.baidu.location): a plain host, no map tiles or location fixes.
package com.baidu.mapapi.map;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty host view; the map it carries only records what is drawn on it. */
public class MapView extends FrameLayout {
  private final BaiduMap map = new BaiduMap();
  private final BaiduMapOptions options;
  public MapView(Context context) { this(context, new BaiduMapOptions()); }
  public MapView(Context context, BaiduMapOptions options) { super(context); this.options = options; }
  public BaiduMap getMap() { return map; }
  public void onResume() {}
  public void onPause() {}
  public void onDestroy() { map.clear(); }
}
