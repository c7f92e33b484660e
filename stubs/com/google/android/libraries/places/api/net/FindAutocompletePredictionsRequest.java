// Stand-in for Google Places SDK (com.google.android.libraries.places, 2.x/3.x API): a plain host; predictions come back empty and place fetches fail.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.LocationRestriction;

/**
 * Nothing set here changes the result: the stub's Offline client answers every request with an
 * empty prediction list, where the Places service would search the query.
 */
public final class FindAutocompletePredictionsRequest {
  private final String query;
  private final LatLng origin;
  private final LocationRestriction locationRestriction;
  private final AutocompleteSessionToken sessionToken;
  private FindAutocompletePredictionsRequest(Builder b) { query = b.query; origin = b.origin; locationRestriction = b.locationRestriction; sessionToken = b.sessionToken; }
  public String getQuery() { return query; }
  public LatLng getOrigin() { return origin; }
  public LocationRestriction getLocationRestriction() { return locationRestriction; }
  public AutocompleteSessionToken getSessionToken() { return sessionToken; }
  public static Builder builder() { return new Builder(); }
  public static final class Builder {
    private String query; private LatLng origin; private LocationRestriction locationRestriction; private AutocompleteSessionToken sessionToken;
    public Builder setQuery(String q) { query = q; return this; }
    public Builder setOrigin(LatLng o) { origin = o; return this; }
    public Builder setLocationRestriction(LocationRestriction r) { locationRestriction = r; return this; }
    public Builder setSessionToken(AutocompleteSessionToken t) { sessionToken = t; return this; }
    public FindAutocompletePredictionsRequest build() { return new FindAutocompletePredictionsRequest(this); }
  }
}
