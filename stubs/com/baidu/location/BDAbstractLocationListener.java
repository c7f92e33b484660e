// Stand-in for the Baidu Map/Location SDK (com.baidu.mapapi / com.baidu.location): a plain host, no map tiles or location fixes.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
  public abstract void onReceiveLocation(BDLocation location);
}
