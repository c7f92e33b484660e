/*
 * Wraps the single-view line layout, whose root is the only view and has no children to look up.
 * inflate inflates it and bind only null-checks and stores it.
 */
package co.elvivik.publicchat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of R.layout.view_line. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and attaches only on request, so the root stays the line view itself. The
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.view_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLineBinding bind(@NonNull View rootView) {
    // A Java caller can pass null despite the annotation, and this fails fast with a named
    // exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No narrower type is required, so any View is accepted as the root.
    return new ViewLineBinding((View) rootView);
  }
}
