/*
 * Inflates or binds the work-hours layout and exposes its LinearLayout root and ColoredToolbar.
 * Both inflate overloads end in bind, which finds the toolbar by id among the root's descendants
 * and throws with the id's resource name when the toolbar is absent.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syvavia.eko.views.ColoredToolbar;

/**
 * Holds the views of R.layout.activity_work_hours. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityWorkHoursBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColoredToolbar toolbar;

  private ActivityWorkHoursBinding(@NonNull LinearLayout rootView, @NonNull ColoredToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkHoursBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation keeps the parent's layout params. The manual addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(com.syvavia.eko.R.layout.activity_work_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkHoursBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // A null lookup breaks to the code after this block with id still naming the toolbar; a
    // successful lookup returns before reaching that code. The root must be a LinearLayout for the
    // cast.
    missingId: {
      id = com.syvavia.eko.R.id.toolbar;
      ColoredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityWorkHoursBinding((LinearLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
