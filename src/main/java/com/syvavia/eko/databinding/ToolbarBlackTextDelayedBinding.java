/*
 * Wraps toolbar_black_text_delayed, a layout whose root view is a ColoredToolbar. That one view is
 * exposed both through getRoot and through the public toolbar field, and inflating goes through
 * bind like the other factory.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syvavia.eko.views.ColoredToolbar;

/**
 * Holds the views of R.layout.toolbar_black_text_delayed. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ToolbarBlackTextDelayedBinding implements ViewBinding {
  @NonNull
  private final ColoredToolbar rootView;

  /**
   * Refers to the root view itself, since bind passes rootView for both constructor arguments.
   */
  @NonNull
  public final ColoredToolbar toolbar;

  private ToolbarBlackTextDelayedBinding(@NonNull ColoredToolbar rootView, @NonNull ColoredToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ColoredToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBlackTextDelayedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBlackTextDelayedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here so this method controls attachment. With attachToParent true the
    // parent must not be null.
    View root = inflater.inflate(com.syvavia.eko.R.layout.toolbar_black_text_delayed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBlackTextDelayedBinding bind(@NonNull View rootView) {
    // Without this check a null would pass both casts and be stored as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ToolbarBlackTextDelayedBinding((ColoredToolbar) rootView, (ColoredToolbar) rootView);
  }
}
