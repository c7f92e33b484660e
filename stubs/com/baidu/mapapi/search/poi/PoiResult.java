// Stand-in for the Baidu Map/Location SDK (com.baidu.mapapi / com.baidu.location): a plain host, no map tiles or location fixes.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
  private final List<PoiInfo> allPoi = new ArrayList<>();
  private final List<CityInfo> suggestCityList = new ArrayList<>();
  private int totalPoiNum;
  public List<PoiInfo> getAllPoi() { return allPoi; }
  public List<CityInfo> getSuggestCityList() { return suggestCityList; }
  public int getTotalPoiNum() { return totalPoiNum; }
  public void setTotalPoiNum(int n) { totalPoiNum = n; }
}
