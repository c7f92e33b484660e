// Stand-in for the Baidu Map/Location SDK (com.baidu.mapapi / com.baidu.location): a plain host, no map tiles or location fixes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class CircleOptions extends OverlayOptions {
  private int fillColor; private LatLng center; private Stroke stroke; private int radius;
  public CircleOptions fillColor(int c) { fillColor = c; return this; }
  public CircleOptions center(LatLng c) { center = c; return this; }
  public CircleOptions stroke(Stroke s) { stroke = s; return this; }
  public CircleOptions radius(int r) { radius = r; return this; }
  public LatLng getCenter() { return center; }
  public int getRadius() { return radius; }
}
