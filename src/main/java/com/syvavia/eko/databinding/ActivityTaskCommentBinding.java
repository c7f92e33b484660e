/*
 * Inflates or wraps the task comment layout and exposes its LinearLayout root plus three required
 * children as final fields. Both inflate overloads end in bind. bind looks up each child beneath
 * the root in a fixed order and wraps the toolbar include in a nested ToolbarBlackTextBinding. It
 * either returns a fully populated instance or throws, naming the first child it could not find.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class ActivityTaskCommentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so a layout whose root
   * has another type fails with ClassCastException once all lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout taskCommentContainer;

  /**
   * This is a nested binding over the include found under com.syvavia.workflow.R.id.toolbar, not a
   * view. It is built only after that view is found.
   */
  @NonNull
  public final ToolbarBlackTextBinding toolbar;

  @NonNull
  public final RelativeLayout toolbarContainer;

  private ActivityTaskCommentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout taskCommentContainer, @NonNull ToolbarBlackTextBinding toolbar,
      @NonNull RelativeLayout toolbarContainer) {
    this.rootView = rootView;
    this.taskCommentContainer = taskCommentContainer;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so parent only supplies layout
    // params for the root. Attaching is done by addView below, which means a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_task_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.task_comment_container;
      FrameLayout taskCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskCommentContainer == null) {
        break missingId;
      }

      id = com.syvavia.workflow.R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBlackTextBinding binding_toolbar = ToolbarBlackTextBinding.bind(toolbar);

      id = R.id.toolbar_container;
      RelativeLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      return new ActivityTaskCommentBinding((LinearLayout) rootView, taskCommentContainer,
          binding_toolbar, toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
