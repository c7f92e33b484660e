/*
 * Binds the toolbar_search layout, whose only bound view is its root ColoredToolbar. rootView and
 * toolbar hold the same object, and both inflate overloads end in bind.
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

public final class ToolbarSearchBinding implements ViewBinding {
  @NonNull
  private final ColoredToolbar rootView;

  @NonNull
  public final ColoredToolbar toolbar;

  private ToolbarSearchBinding(@NonNull ColoredToolbar rootView, @NonNull ColoredToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ColoredToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because addView is called on it after the
   * detached inflate.
   */
  @NonNull
  public static ToolbarSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSearchBinding bind(@NonNull View rootView) {
    // There are no children to look up, so bind can fail in only two ways: this check on a null
    // view, or the cast below on a root that is not a ColoredToolbar.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ColoredToolbar toolbar = (ColoredToolbar) rootView;

    return new ToolbarSearchBinding((ColoredToolbar) rootView, toolbar);
  }
}
