// Stand-in for the Baidu Map/Location SDK (com.baidu.mapapi / com.baidu.location): a plain host, no map tiles or location fixes.
package com.baidu.mapapi.map;

public class MyLocationData {
  public final float accuracy;
  public final double latitude;
  public final double longitude;
  MyLocationData(Builder b) { accuracy = b.accuracy; latitude = b.latitude; longitude = b.longitude; }
  public static class Builder {
    float accuracy; double latitude; double longitude;
    public Builder accuracy(float a) { accuracy = a; return this; }
    public Builder latitude(double l) { latitude = l; return this; }
    public Builder longitude(double l) { longitude = l; return this; }
    public MyLocationData build() { return new MyLocationData(this); }
  }
}
