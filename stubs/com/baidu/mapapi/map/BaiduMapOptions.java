// Stand-in for the Baidu Map/Location SDK (com.baidu.mapapi / com.baidu.location): a plain host, no map tiles or location fixes.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
  boolean scaleControl = true, scrollGestures = true, rotateGestures = true, zoomControls = true, zoomGestures = true;
  public BaiduMapOptions scaleControlEnabled(boolean b) { scaleControl = b; return this; }
  public BaiduMapOptions scrollGesturesEnabled(boolean b) { scrollGestures = b; return this; }
  public BaiduMapOptions rotateGesturesEnabled(boolean b) { rotateGestures = b; return this; }
  public BaiduMapOptions zoomControlsEnabled(boolean b) { zoomControls = b; return this; }
  public BaiduMapOptions zoomGesturesEnabled(boolean b) { zoomGestures = b; return this; }
}
