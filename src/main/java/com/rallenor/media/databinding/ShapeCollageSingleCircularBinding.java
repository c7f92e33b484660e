/*
 * Wraps shape_collage_single_circular: a FrameLayout root with a plain View bg and an ImageView
 * iv_one, both found by id. inflate creates the layout and passes its root to bind. bind checks bg
 * first and then iv_one, and keeps both views with the root.
 */
package com.rallenor.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.shape_collage_single_circular. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ShapeCollageSingleCircularBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final ImageView ivOne;

  private ShapeCollageSingleCircularBinding(@NonNull FrameLayout rootView, @NonNull View bg, @NonNull ImageView ivOne) {
    this.rootView = rootView;
    this.bg = bg;
    this.ivOne = ivOne;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeCollageSingleCircularBinding inflate(@NonNull LayoutInflater inflater) {
    // The root inflated here has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShapeCollageSingleCircularBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; addView below does it, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(com.rallenor.media.R.layout.shape_collage_single_circular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeCollageSingleCircularBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // id is set before each search, so a break names the first missing view. If both are absent,
    // the error reports bg, because bg is checked first.
    missingId: {
      id = com.rallenor.media.R.id.bg;
      // bg is accepted as any View type, so its lookup needs no specific widget class.
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = com.rallenor.media.R.id.iv_one;
      ImageView ivOne = ViewBindings.findChildViewById(rootView, id);
      if (ivOne == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout root is not a FrameLayout.
      return new ShapeCollageSingleCircularBinding((FrameLayout) rootView, bg, ivOne);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
