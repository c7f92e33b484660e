// Stand-in for the Baidu Map/Location SDK (com.baidu.mapapi / com.baidu.location): a plain host, no map tiles or location fixes.
package com.baidu.location;

public class BDLocation {
  public static final int TypeGpsLocation = 61;
  public static final int TypeCriteriaException = 62;
  public static final int TypeNetWorkException = 63;
  public static final int TypeCacheLocation = 65;
  public static final int TypeOffLineLocation = 66;
  public static final int TypeNetWorkLocation = 161;
  public static final int TypeServerError = 167;
  private double latitude;
  private double longitude;
  private float radius;
  private int locType = TypeServerError;
  private String addrStr;
  public double getLatitude() { return latitude; }
  public void setLatitude(double v) { latitude = v; }
  public double getLongitude() { return longitude; }
  public void setLongitude(double v) { longitude = v; }
  public float getRadius() { return radius; }
  public void setRadius(float v) { radius = v; }
  public int getLocType() { return locType; }
  public void setLocType(int v) { locType = v; }
  public String getAddrStr() { return addrStr; }
  public void setAddrStr(String s) { addrStr = s; }
  public boolean hasAddr() { return addrStr != null; }
}
