/*
 * Binds the toolbar_search_v2 layout, which exposes nothing but its root ColoredToolbar. That view
 * is stored twice, as rootView and toolbar, so getRoot() and the toolbar field reach the same
 * view.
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

public final class ToolbarSearchV2Binding implements ViewBinding {
  @NonNull
  private final ColoredToolbar rootView;

  @NonNull
  public final ColoredToolbar toolbar;

  private ToolbarSearchV2Binding(@NonNull ColoredToolbar rootView, @NonNull ColoredToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ColoredToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSearchV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The root is inflated unattached and then
   * added, so bind receives the root itself.
   */
  @NonNull
  public static ToolbarSearchV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_search_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSearchV2Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ids are resolved here. bind fails only on a null view or, through this cast, on a root of
    // another class.
    ColoredToolbar toolbar = (ColoredToolbar) rootView;

    return new ToolbarSearchV2Binding((ColoredToolbar) rootView, toolbar);
  }
}
