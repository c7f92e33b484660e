/*
 * Collects the one required view of the bottom-sheet list layout, a RecyclerView. inflate builds
 * the layout and passes the root to bind, which either wraps the root and the list or throws
 * naming the missing id.
 */
package com.syvavia.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.bottom_sheet_recyclerview. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class BottomSheetRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mainRecycleView;

  private BottomSheetRecyclerviewBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView mainRecycleView) {
    this.rootView = rootView;
    this.mainRecycleView = mainRecycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; the inflater never attaches the root. With
    // attachToParent true the root is added below, which needs a non-null parent.
    View root = inflater.inflate(com.syvavia.pdf.R.layout.bottom_sheet_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRecyclerviewBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // With a single lookup, the id reported on failure is always main_recycle_view.
    missingId: {
      id = com.syvavia.pdf.R.id.main_recycle_view;
      RecyclerView mainRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (mainRecycleView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new BottomSheetRecyclerviewBinding((LinearLayout) rootView, mainRecycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
