// Stand-in for the Baidu Map/Location SDK (com.baidu.mapapi / com.baidu.location): a plain host, no map tiles or location fixes.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

/** Without the Baidu service a location request answers with a failed fix (TypeServerError, no address). */
public class LocationClient {
  private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
  private LocationClientOption option = new LocationClientOption();
  private boolean started;
  public LocationClient(Context context) {}
  public void registerLocationListener(BDAbstractLocationListener l) { if (!listeners.contains(l)) listeners.add(l); }
  public void unRegisterLocationListener(BDAbstractLocationListener l) { listeners.remove(l); }
  public LocationClientOption getLocOption() { return option; }
  public void setLocOption(LocationClientOption o) { option = o; }
  public void disableLocInForeground(boolean removeNotification) {}
  public void start() { started = true; }
  public void stop() { started = false; }
  public void restart() { started = true; }
  public boolean isStarted() { return started; }
  public int requestLocation() {
    if (!started) return 6;
    final List<BDAbstractLocationListener> copy = new ArrayList<>(listeners);
    new Handler(Looper.getMainLooper()).post(() -> {
      for (BDAbstractLocationListener l : copy) l.onReceiveLocation(new BDLocation());
    });
    return 0;
  }
}
