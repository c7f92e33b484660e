/*
 * Wraps the view_return_to_call_bar layout, whose root LinearLayout is its only bound view, so
 * getRoot and viewReturnToCallBar return the same object. Bind makes no child lookups, so it
 * cannot fail on a missing id, only on a null root or a root that is not a LinearLayout.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvavia.eko.R;

public final class ViewReturnToCallBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout viewReturnToCallBar;

  private ViewReturnToCallBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewReturnToCallBar) {
    this.rootView = rootView;
    this.viewReturnToCallBar = viewReturnToCallBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReturnToCallBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReturnToCallBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_return_to_call_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReturnToCallBarBinding bind(@NonNull View rootView) {
    // With no lookups, nothing else dereferences rootView; without this check a null root would
    // pass the casts and yield a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout viewReturnToCallBar = (LinearLayout) rootView;

    return new ViewReturnToCallBarBinding((LinearLayout) rootView, viewReturnToCallBar);
  }
}
