// Stand-in for the Baidu Map/Location SDK (com.baidu.mapapi / com.baidu.location): a plain host, no map tiles or location fixes.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
  public static final int MAP_TYPE_NORMAL = 1;
  public static final int MAP_TYPE_SATELLITE = 2;
  public static final int MAP_TYPE_NONE = 3;
  private int mapType = MAP_TYPE_NORMAL;
  private boolean myLocationEnabled;
  private MyLocationData myLocationData;
  private MapStatus mapStatus;
  private final List<OverlayOptions> overlays = new ArrayList<>();
  public int getMapType() { return mapType; }
  public void setMapType(int type) { mapType = type; }
  public boolean isMyLocationEnabled() { return myLocationEnabled; }
  public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
  public void clear() { overlays.clear(); }
  public Overlay addOverlay(OverlayOptions options) { overlays.add(options); return new Overlay(); }
  public List<OverlayOptions> getOverlays() { return overlays; }
  public void setMyLocationData(MyLocationData data) { myLocationData = data; }
  public MyLocationData getLocationData() { return myLocationData; }
  public void setMapStatus(MapStatusUpdate update) { if (update != null) mapStatus = update.status; }
  /**
   * The new status takes effect at once here, with no animation, whereas the Baidu SDK animates
   * the map to it over time.
   */
  public void animateMapStatus(MapStatusUpdate update) { setMapStatus(update); }
  public MapStatus getMapStatus() { return mapStatus; }
}
