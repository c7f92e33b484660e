// Stand-in for the Baidu Map/Location SDK (com.baidu.mapapi / com.baidu.location): a plain host, no map tiles or location fixes.
package com.baidu.mapapi.model;

public class LatLng {
  public final double latitude;
  public final double longitude;
  public LatLng(double latitude, double longitude) { this.latitude = latitude; this.longitude = longitude; }
  @Override public String toString() { return "LatLng(" + latitude + ", " + longitude + ")"; }
}
