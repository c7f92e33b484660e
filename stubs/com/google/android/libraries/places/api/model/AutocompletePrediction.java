// Stand-in for Google Places SDK (com.google.android.libraries.places, 2.x/3.x API): a plain host; predictions come back empty and place fetches fail.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
  private final String placeId;
  private final String primaryText;
  private final String secondaryText;
  private final Integer distanceMeters;
  public AutocompletePrediction(String placeId, String primaryText, String secondaryText, Integer distanceMeters) {
    this.placeId = placeId; this.primaryText = primaryText; this.secondaryText = secondaryText; this.distanceMeters = distanceMeters;
  }
  public String getPlaceId() { return placeId; }
  /**
   * Unlike the SDK, which styles the matched substrings with it, these stub getters ignore the
   * style.
   */
  public SpannableString getPrimaryText(CharacterStyle style) { return new SpannableString(primaryText == null ? "" : primaryText); }
  public SpannableString getSecondaryText(CharacterStyle style) { return new SpannableString(secondaryText == null ? "" : secondaryText); }
  public SpannableString getFullText(CharacterStyle style) { return new SpannableString(primaryText + ", " + secondaryText); }
  public Integer getDistanceMeters() { return distanceMeters; }
}
