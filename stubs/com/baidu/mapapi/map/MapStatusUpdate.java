// Stand-in for the Baidu Map/Location SDK (com.baidu.mapapi / com.baidu.location): a plain host, no map tiles or location fixes.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
  final MapStatus status;
  MapStatusUpdate(MapStatus status) { this.status = status; }
}
