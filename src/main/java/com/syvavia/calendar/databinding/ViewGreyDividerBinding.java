/*
 * Wraps the divider layout's root view, which callers get through getRoot(), and holds no child
 * views. inflate builds the view, adds it to the parent when asked, then hands it to bind.
 */
package com.syvavia.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of R.layout.view_grey_divider. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewGreyDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewGreyDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGreyDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGreyDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false so the parent still supplies layout params, while the
    // view is added only once, below.
    View root = inflater.inflate(com.syvavia.calendar.R.layout.view_grey_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGreyDividerBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so a null from a Java caller would otherwise pass.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ViewGreyDividerBinding((View) rootView);
  }
}
