/*
 * Wraps a layout whose root is a single ImageView, exposing that view both as the root and as
 * poweredByEkoView. No child lookup is needed, so bind cannot fail on a missing id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvavia.eko.R;

public final class ViewPoweredByEkoBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView poweredByEkoView;

  private ViewPoweredByEkoBinding(@NonNull ImageView rootView,
      @NonNull ImageView poweredByEkoView) {
    this.rootView = rootView;
    this.poweredByEkoView = poweredByEkoView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPoweredByEkoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPoweredByEkoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_powered_by_eko, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPoweredByEkoBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only validation: a null root throws here with the message
    // rootView, and a root that is not an ImageView throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView poweredByEkoView = (ImageView) rootView;

    // Both fields receive the same ImageView object.
    return new ViewPoweredByEkoBinding((ImageView) rootView, poweredByEkoView);
  }
}
