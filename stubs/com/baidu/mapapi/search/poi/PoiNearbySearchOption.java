// Stand-in for the Baidu Map/Location SDK (com.baidu.mapapi / com.baidu.location): a plain host, no map tiles or location fixes.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
  public LatLng mLocation;
  public int mRadius;
  public boolean mRadiusLimit;
  public String mKeyword;
  public int mPageCapacity = 10;
  public int mPageNum;
}
