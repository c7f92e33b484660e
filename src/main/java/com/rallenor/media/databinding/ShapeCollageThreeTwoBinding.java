/*
 * Wraps shape_collage_three_two, whose LinearLayout root holds three ImageViews found by id.
 * inflate creates the layout and passes its root to bind. bind looks up iv_one to iv_three in that
 * order, stops at the first one missing, and keeps the views with the root in final fields.
 */
package com.rallenor.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.shape_collage_three_two. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ShapeCollageThreeTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOne;

  @NonNull
  public final ImageView ivTwo;

  @NonNull
  public final ImageView ivThree;

  private ShapeCollageThreeTwoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivOne, @NonNull ImageView ivTwo, @NonNull ImageView ivThree) {
    this.rootView = rootView;
    this.ivOne = ivOne;
    this.ivTwo = ivTwo;
    this.ivThree = ivThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeCollageThreeTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no layout params from a container because no parent is passed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShapeCollageThreeTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false; the addView below attaches the root. A given parent still
    // turns the root's layout attributes into params. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(com.rallenor.media.R.layout.shape_collage_three_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeCollageThreeTwoBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // id changes before each search, so a break leaves the first absent id. For example, with only
    // iv_one missing, the message names iv_one, and the later ids are never checked.
    missingId: {
      id = com.rallenor.media.R.id.iv_one;
      ImageView ivOne = ViewBindings.findChildViewById(rootView, id);
      if (ivOne == null) {
        break missingId;
      }

      id = com.rallenor.media.R.id.iv_two;
      ImageView ivTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivTwo == null) {
        break missingId;
      }

      id = com.rallenor.media.R.id.iv_three;
      ImageView ivThree = ViewBindings.findChildViewById(rootView, id);
      if (ivThree == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ShapeCollageThreeTwoBinding((LinearLayout) rootView, ivOne, ivTwo, ivThree);
    }
    // Looks up the readable resource name of the missing id for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
