// Stand-in for Google Places SDK (com.google.android.libraries.places, 2.x/3.x API): a plain host; predictions come back empty and place fetches fail.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;

public interface PlacesClient {
  Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);
  Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);

  /** The only client there is without the Places service. */
  final class Offline implements PlacesClient {
    @Override public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
      return Tasks.forResult(new FindAutocompletePredictionsResponse(Collections.emptyList()));
    }
    @Override public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
      return Tasks.forException(new IllegalStateException("Places service not available: " + request.getPlaceId()));
    }
  }
}
