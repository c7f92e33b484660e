// Stand-in for the Baidu Map/Location SDK (com.baidu.mapapi / com.baidu.location): a plain host, no map tiles or location fixes.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
  private GeoCoder() {}
  public static GeoCoder newInstance() { return new GeoCoder(); }
  public void destroy() {}
}
