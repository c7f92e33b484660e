// Stand-in for Google Places SDK (com.google.android.libraries.places, 2.x/3.x API): a plain host; predictions come back empty and place fetches fail.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class RectangularBounds implements LocationRestriction {
  private final LatLng southwest;
  private final LatLng northeast;
  private RectangularBounds(LatLng sw, LatLng ne) { southwest = sw; northeast = ne; }
  public static RectangularBounds newInstance(LatLng southwest, LatLng northeast) { return new RectangularBounds(southwest, northeast); }
  public LatLng getSouthwest() { return southwest; }
  public LatLng getNortheast() { return northeast; }
}
