// Stand-in for Google Places SDK (com.google.android.libraries.places, 2.x/3.x API): a plain host; predictions come back empty and place fetches fail.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
  public enum Field { ID, NAME, LAT_LNG, ADDRESS, ADDRESS_COMPONENTS }
  private final String id;
  private final String name;
  private final LatLng latLng;
  private final String address;
  public Place(String id, String name, LatLng latLng, String address) { this.id = id; this.name = name; this.latLng = latLng; this.address = address; }
  public String getId() { return id; }
  public String getName() { return name; }
  public LatLng getLatLng() { return latLng; }
  public String getAddress() { return address; }
}
