// Stand-in for the Baidu Map/Location SDK (com.baidu.mapapi / com.baidu.location): a plain host, no map tiles or location fixes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
  public final LatLng target;
  public final float zoom;
  MapStatus(LatLng target, float zoom) { this.target = target; this.zoom = zoom; }
  public static class Builder {
    private LatLng target; private float zoom = 12f;
    public Builder target(LatLng t) { target = t; return this; }
    public Builder zoom(float z) { zoom = z; return this; }
    public MapStatus build() { return new MapStatus(target, zoom); }
  }
}
