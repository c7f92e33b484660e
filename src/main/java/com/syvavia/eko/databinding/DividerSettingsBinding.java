/*
 * Wraps the settings divider layout, whose whole content is a single ImageView used as the root.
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

public final class DividerSettingsBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private DividerSettingsBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    // Returns the ImageView itself, so callers can use ImageView methods on it without a cast.
    return rootView;
  }

  @NonNull
  public static DividerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.divider_settings, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerSettingsBinding bind(@NonNull View rootView) {
    // Rejects null before the cast, which would otherwise accept it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any ImageView passes; a view of another class throws ClassCastException.
    return new DividerSettingsBinding((ImageView) rootView);
  }
}
