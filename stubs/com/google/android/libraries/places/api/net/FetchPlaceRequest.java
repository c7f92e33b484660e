// Stand-in for Google Places SDK (com.google.android.libraries.places, 2.x/3.x API): a plain host; predictions come back empty and place fetches fail.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import java.util.List;

/**
 * The stub's Offline client reads only the place id, for its error message, so the field list and
 * token change nothing, unlike with Places.
 */
public final class FetchPlaceRequest {
  private final String placeId;
  private final List<Place.Field> placeFields;
  private final AutocompleteSessionToken sessionToken;
  private FetchPlaceRequest(Builder b) { placeId = b.placeId; placeFields = b.placeFields; sessionToken = b.sessionToken; }
  public String getPlaceId() { return placeId; }
  public List<Place.Field> getPlaceFields() { return placeFields; }
  public AutocompleteSessionToken getSessionToken() { return sessionToken; }
  public static Builder builder(String placeId, List<Place.Field> placeFields) { return new Builder(placeId, placeFields); }
  public static FetchPlaceRequest newInstance(String placeId, List<Place.Field> placeFields) { return builder(placeId, placeFields).build(); }
  public static final class Builder {
    private final String placeId; private final List<Place.Field> placeFields; private AutocompleteSessionToken sessionToken;
    Builder(String placeId, List<Place.Field> placeFields) { this.placeId = placeId; this.placeFields = placeFields; }
    public Builder setSessionToken(AutocompleteSessionToken t) { sessionToken = t; return this; }
    public FetchPlaceRequest build() { return new FetchPlaceRequest(this); }
  }
}
