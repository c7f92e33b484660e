/*
 * Binds the task search layout, whose LinearLayout root holds one required SearchTaskRecyclerView.
 * The one-argument inflate passes null and false to the full overload. That overload inflates,
 * optionally adds the root to parent, then calls bind. bind returns a new instance or throws,
 * naming the missing ID.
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

import com.syvavia.eko.R;
import com.syvavia.task.ui.SearchTaskRecyclerView;

public final class ActivityTaskSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchTaskRecyclerView taskRecyclerview;

  private ActivityTaskSearchBinding(@NonNull LinearLayout rootView,
      @NonNull SearchTaskRecyclerView taskRecyclerview) {
    this.rootView = rootView;
    this.taskRecyclerview = taskRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_task_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // This ID comes from com.ekocustom.makro.R, not this package's R. It must still be found
      // beneath rootView, or the block breaks out to the throw.
      id = com.ekocustom.makro.R.id.task_recyclerview;
      SearchTaskRecyclerView taskRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (taskRecyclerview == null) {
        break missingId;
      }

      // Only reached after the lookup succeeds. The cast fails with ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityTaskSearchBinding((LinearLayout) rootView, taskRecyclerview);
    }
    // Reached only through the break. id still holds the ID that failed, and getResourceName turns
    // it into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
