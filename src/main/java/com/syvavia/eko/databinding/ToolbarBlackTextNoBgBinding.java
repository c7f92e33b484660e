/*
 * Wraps the toolbar_black_text_no_bg layout, whose root is itself the ColoredToolbar. bind
 * therefore does no child lookups, and rootView and toolbar always refer to the same object.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvavia.eko.R;
import com.syvavia.eko.views.ColoredToolbar;

public final class ToolbarBlackTextNoBgBinding implements ViewBinding {
  @NonNull
  private final ColoredToolbar rootView;

  /**
   * The same object as the root, kept under its own name so callers can use it as the toolbar.
   */
  @NonNull
  public final ColoredToolbar toolbar;

  private ToolbarBlackTextNoBgBinding(@NonNull ColoredToolbar rootView,
      @NonNull ColoredToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ColoredToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBlackTextNoBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBlackTextNoBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_black_text_no_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBlackTextNoBgBinding bind(@NonNull View rootView) {
    // An explicit check, since there is no lookup whose failure would report a null root. A
    // non-null root that is not a ColoredToolbar fails the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ColoredToolbar toolbar = (ColoredToolbar) rootView;

    return new ToolbarBlackTextNoBgBinding((ColoredToolbar) rootView, toolbar);
  }
}
