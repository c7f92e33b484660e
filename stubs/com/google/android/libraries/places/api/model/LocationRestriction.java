// Stand-in for Google Places SDK (com.google.android.libraries.places, 2.x/3.x API): a plain host; predictions come back empty and place fetches fail.
package com.google.android.libraries.places.api.model;

public interface LocationRestriction {}
