// Stand-in for the Baidu Map/Location SDK (com.baidu.mapapi / com.baidu.location): a plain host, no map tiles or location fixes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
  private BitmapDescriptor icon; private boolean draggable; private LatLng position;
  public MarkerOptions icon(BitmapDescriptor d) { icon = d; return this; }
  public MarkerOptions draggable(boolean b) { draggable = b; return this; }
  public MarkerOptions position(LatLng p) { position = p; return this; }
  public BitmapDescriptor getIcon() { return icon; }
  public boolean isDraggable() { return draggable; }
  public LatLng getPosition() { return position; }
}
