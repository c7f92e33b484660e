/*
 * Binds the option-menu action progress layout: a FrameLayout root with one ProgressBar inside it.
 * inflate inflates the layout and hands the root to bind. bind either wraps the root and the
 * ProgressBar or throws a NullPointerException naming progress_bar.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.view_option_menu_action_progress. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewOptionMenuActionProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found below the root by the id progress_bar, so it is a child of rootView and not rootView
   * itself.
   */
  @NonNull
  public final ProgressBar progressBar;

  private ViewOptionMenuActionProgressBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOptionMenuActionProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent there is no container to attach to, so this overload always passes false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOptionMenuActionProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is given false so that it returns the inflated root rather than parent.
    // Attaching is done by addView afterwards, which requires parent to be non-null.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_option_menu_action_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOptionMenuActionProgressBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // With a single child, the only way to reach the throw is a missing progress_bar. A root that
    // is not a FrameLayout fails later, at the cast in the return.
    missingId: {
      id = com.syvavia.eko.R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ViewOptionMenuActionProgressBinding((FrameLayout) rootView, progressBar);
    }
    // getResourceName yields the full name, such as package:id/progress_bar, instead of an int in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
