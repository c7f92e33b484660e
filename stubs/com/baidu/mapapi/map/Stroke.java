// Stand-in for the Baidu Map/Location SDK (com.baidu.mapapi / com.baidu.location): a plain host, no map tiles or location fixes.
package com.baidu.mapapi.map;

public class Stroke {
  public final int strokeWidth;
  public final int color;
  public Stroke(int width, int color) { this.strokeWidth = width; this.color = color; }
}
