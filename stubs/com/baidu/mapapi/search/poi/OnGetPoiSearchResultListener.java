// Stand-in for the Baidu Map/Location SDK (com.baidu.mapapi / com.baidu.location): a plain host, no map tiles or location fixes.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
  void onGetPoiResult(PoiResult result);
  void onGetPoiDetailResult(PoiDetailResult result);
  void onGetPoiDetailResult(PoiDetailSearchResult result);
  void onGetPoiIndoorResult(PoiIndoorResult result);
}
