// Stand-in for Google Places SDK (com.google.android.libraries.places, 2.x/3.x API): a plain host; predictions come back empty and place fetches fail.
package com.google.android.libraries.places.api.model;

import java.util.UUID;

public final class AutocompleteSessionToken {
  private final String id;
  private AutocompleteSessionToken(String id) { this.id = id; }
  public static AutocompleteSessionToken newInstance() { return new AutocompleteSessionToken(UUID.randomUUID().toString()); }
  @Override public String toString() { return id; }
}
