/*
 * Inflates or wraps the check-in location layout and exposes six of its children: the address,
 * distance and title texts, a location-type image, and top and bottom spacer views. The
 * two-argument inflate inflates without attaching, adds the root to the parent if asked, then
 * hands it to bind. bind looks up each child in a fixed order and builds the binding only when all
 * six were found; otherwise it throws, naming the first absent id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class LayoutCheckinLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressTextview;

  @NonNull
  public final View bottomSpaceView;

  @NonNull
  public final TextView distanceTextview;

  @NonNull
  public final TextView locationTitleTextview;

  @NonNull
  public final ImageView locationTypeImageview;

  @NonNull
  public final View topSpaceView;

  /**
   * Private, so bind is the only way in, and every argument has already passed its null check.
   */
  private LayoutCheckinLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressTextview, @NonNull View bottomSpaceView,
      @NonNull TextView distanceTextview, @NonNull TextView locationTitleTextview,
      @NonNull ImageView locationTypeImageview, @NonNull View topSpaceView) {
    this.rootView = rootView;
    this.addressTextview = addressTextview;
    this.bottomSpaceView = bottomSpaceView;
    this.distanceTextview = distanceTextview;
    this.locationTitleTextview = locationTitleTextview;
    this.locationTypeImageview = locationTypeImageview;
    this.topSpaceView = topSpaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckinLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckinLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as this layout's root
    // while still taking layout params from parent.
    View root = inflater.inflate(R.layout.layout_checkin_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckinLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.address_textview;
      // findChildViewById casts its result to the declared type at this assignment, so a view with
      // this id but another class throws ClassCastException instead of reaching the null check.
      TextView addressTextview = ViewBindings.findChildViewById(rootView, id);
      if (addressTextview == null) {
        break missingId;
      }

      id = R.id.bottom_space_view;
      // Typed as plain View, so any view class carrying this id satisfies the lookup.
      View bottomSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpaceView == null) {
        break missingId;
      }

      id = R.id.distance_textview;
      TextView distanceTextview = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextview == null) {
        break missingId;
      }

      id = R.id.location_title_textview;
      TextView locationTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationTitleTextview == null) {
        break missingId;
      }

      id = R.id.location_type_imageview;
      ImageView locationTypeImageview = ViewBindings.findChildViewById(rootView, id);
      if (locationTypeImageview == null) {
        break missingId;
      }

      id = R.id.topSpaceView;
      View topSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (topSpaceView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new LayoutCheckinLocationBinding((ConstraintLayout) rootView, addressTextview,
          bottomSpaceView, distanceTextview, locationTitleTextview, locationTypeImageview,
          topSpaceView);
    }
    // If both address_textview and distance_textview were absent, the first break leaves id at
    // address_textview, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
