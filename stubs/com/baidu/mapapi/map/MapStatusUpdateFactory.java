// Stand-in for the Baidu Map/Location SDK (com.baidu.mapapi / com.baidu.location): a plain host, no map tiles or location fixes.
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {
  private MapStatusUpdateFactory() {}
  public static MapStatusUpdate newMapStatus(MapStatus status) { return new MapStatusUpdate(status); }
}
