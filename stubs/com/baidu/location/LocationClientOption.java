// Stand-in for the Baidu Map/Location SDK (com.baidu.mapapi / com.baidu.location): a plain host, no map tiles or location fixes.
package com.baidu.location;

public class LocationClientOption {
  public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors, Fuzzy_Locating }
  public LocationMode mode = LocationMode.Hight_Accuracy;
  public String coorType = "gcj02";
  public boolean isNeedAddress;
  public boolean isNeedLocationDescribe;
  public int scanSpan;
  public boolean openGps;
  public boolean mIsNeedDeviceDirect;
  public boolean disableLocCache;
  public void setLocationMode(LocationMode m) { mode = m; }
  public void setCoorType(String t) { coorType = t; }
  public void setIsNeedAddress(boolean b) { isNeedAddress = b; }
  public void setIsNeedLocationDescribe(boolean b) { isNeedLocationDescribe = b; }
  public int getScanSpan() { return scanSpan; }
  public void setScanSpan(int s) { scanSpan = s; }
  public boolean isOpenGps() { return openGps; }
  public void setOpenGps(boolean b) { openGps = b; }
}
