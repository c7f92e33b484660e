/*
 * Binds R.layout.activity_task_log, a LinearLayout that holds a RecyclerView for log entries and
 * an included empty-stage layout. bind finds the RecyclerView first, then the include's root, and
 * wraps that root in a LayoutEmptyStageBinding. The binding is returned only when both are
 * present; otherwise bind throws naming the first missing id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.activity_task_log. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityTaskLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView taskLogRecyclerView;

  /**
   * A nested binding for the included empty-stage layout, not a raw view.
   */
  @NonNull
  public final LayoutEmptyStageBinding includeLayoutEmptyStage;

  private ActivityTaskLogBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView taskLogRecyclerView, @NonNull LayoutEmptyStageBinding includeLayoutEmptyStage) {
    this.rootView = rootView;
    this.taskLogRecyclerView = taskLogRecyclerView;
    this.includeLayoutEmptyStage = includeLayoutEmptyStage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout's LinearLayout root rather than parent.
    View root = inflater.inflate(com.syvavia.eko.R.layout.activity_task_log, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskLogBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // A break from this block bypasses the return and leaves id holding the lookup that failed.
    missingId: {
      // The RecyclerView is checked first, so if both views are missing the message names
      // task_log_recycler_view.
      id = com.syvavia.eko.R.id.task_log_recycler_view;
      RecyclerView taskLogRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (taskLogRecyclerView == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.include_layout_empty_stage;
      // The include is found as a plain View, because only its root is needed to build the nested
      // binding.
      View includeLayoutEmptyStage = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutEmptyStage == null) {
        break missingId;
      }
      // An exception from the nested bind propagates unchanged, because the missing-id path only
      // handles breaks.
      LayoutEmptyStageBinding binding_includeLayoutEmptyStage = LayoutEmptyStageBinding.bind(includeLayoutEmptyStage);

      // Reached only after both lookups and the nested bind succeed. The root cast here throws a
      // ClassCastException if rootView is not a LinearLayout.
      return new ActivityTaskLogBinding((LinearLayout) rootView, taskLogRecyclerView, binding_includeLayoutEmptyStage);
    }
    // The failing id is turned into its package:type/entry resource name, so the message names the
    // view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
