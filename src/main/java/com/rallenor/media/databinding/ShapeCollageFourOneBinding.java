/*
 * Wraps shape_collage_four_one, a LinearLayout holding four ImageViews found by id. inflate
 * creates the layout and calls bind on its root. bind checks the four ids in order, siv_one to
 * siv_four, and fails on the first one it cannot find. The object keeps those views and the root
 * in final fields for the caller to fill with images.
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
 * Holds the views of R.layout.shape_collage_four_one. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ShapeCollageFourOneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sivOne;

  @NonNull
  public final ImageView sivTwo;

  @NonNull
  public final ImageView sivThree;

  @NonNull
  public final ImageView sivFour;

  private ShapeCollageFourOneBinding(@NonNull LinearLayout rootView, @NonNull ImageView sivOne, @NonNull ImageView sivTwo, @NonNull ImageView sivThree, @NonNull ImageView sivFour) {
    this.rootView = rootView;
    this.sivOne = sivOne;
    this.sivTwo = sivTwo;
    this.sivThree = sivThree;
    this.sivFour = sivFour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeCollageFourOneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root keeps no layout params from a container; the code that later
    // adds it must set them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShapeCollageFourOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, and the addView below does the attaching. A non-null
    // parent is still used to build the root's layout params. A null parent with attachToParent
    // true fails in addView.
    View root = inflater.inflate(com.rallenor.media.R.layout.shape_collage_four_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeCollageFourOneBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Each step stores the id before searching, so on break id names the first missing view in
    // lookup order. For example, with siv_two and siv_four both absent, the message reports
    // siv_two.
    missingId: {
      id = com.rallenor.media.R.id.siv_one;
      ImageView sivOne = ViewBindings.findChildViewById(rootView, id);
      if (sivOne == null) {
        break missingId;
      }

      id = com.rallenor.media.R.id.siv_two;
      ImageView sivTwo = ViewBindings.findChildViewById(rootView, id);
      if (sivTwo == null) {
        break missingId;
      }

      id = com.rallenor.media.R.id.siv_three;
      ImageView sivThree = ViewBindings.findChildViewById(rootView, id);
      if (sivThree == null) {
        break missingId;
      }

      id = com.rallenor.media.R.id.siv_four;
      ImageView sivFour = ViewBindings.findChildViewById(rootView, id);
      if (sivFour == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new ShapeCollageFourOneBinding((LinearLayout) rootView, sivOne, sivTwo, sivThree, sivFour);
    }
    // Converts the numeric id into its resource name so the exception shows the missing view's
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
