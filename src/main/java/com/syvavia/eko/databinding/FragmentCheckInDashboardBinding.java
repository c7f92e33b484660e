/*
 * Binds the check-in dashboard layout to typed fields. `inflate` builds the view tree and hands it
 * to `bind`, which looks up the one required child, `map_view`, and wraps it together with the
 * root. The root does double duty: `getRoot()` and `containerLayout` return the same
 * `CoordinatorLayout`. If the map view is missing, `bind` throws a `NullPointerException` that
 * names the absent resource.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class FragmentCheckInDashboardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout containerLayout;

  @NonNull
  public final FrameLayout mapView;

  private FragmentCheckInDashboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout containerLayout, @NonNull FrameLayout mapView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckInDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckInDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so `parent` only supplies layout
    // parameters; attaching happens in the next step, and only on request.
    View root = inflater.inflate(R.layout.fragment_check_in_dashboard, parent, false);
    // When `attachToParent` is true, `parent` must be non-null, or `addView` throws a
    // `NullPointerException`.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckInDashboardBinding bind(@NonNull View rootView) {
    // The root view doubles as the container layout.
    CoordinatorLayout containerLayout = (CoordinatorLayout) rootView;

    int id;
    missingId: {
      FrameLayout mapView = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.map_view);
      // `id` is assigned only on this path, because it is read only after a break leaves the
      // labelled block.
      if (mapView == null) {
        id = com.ekocustom.makro.R.id.map_view;
        break missingId;
      }

      return new FragmentCheckInDashboardBinding((CoordinatorLayout) rootView, containerLayout,
          mapView);
    }
    // Reached only through the break. `getResourceName` turns the numeric id into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
