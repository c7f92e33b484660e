/*
 * Binds R.layout.activity_task_add_tag under a LinearLayout root. The layout holds two included
 * layouts, a search toolbar and an action progress bar, each wrapped in its own nested binding. It
 * also holds a create-tag row of container, icon and text, a RecyclerView for tags and an
 * empty-search layout. bind looks up the seven ids in order, binds each include as soon as it is
 * found, and throws with the first missing id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.activity_task_add_tag. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityTaskAddTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included search toolbar; its inner views are reached through this
   * object, not through this class.
   */
  @NonNull
  public final ToolbarSearchBinding includeToolbarSearch;

  /**
   * Also a nested binding, built from the included progress-bar layout's root.
   */
  @NonNull
  public final ViewOptionMenuActionProgressBinding includeActionProgressbar;

  @NonNull
  public final LinearLayout taskTagCreateTagContainer;

  @NonNull
  public final ImageView icCreateTag;

  @NonNull
  public final TextView taskTagCreateTagTextview;

  @NonNull
  public final RecyclerView tagChooserRecyclerview;

  @NonNull
  public final LinearLayout viewSearchEmptyLayout;

  private ActivityTaskAddTagBinding(@NonNull LinearLayout rootView, @NonNull ToolbarSearchBinding includeToolbarSearch, @NonNull ViewOptionMenuActionProgressBinding includeActionProgressbar, @NonNull LinearLayout taskTagCreateTagContainer, @NonNull ImageView icCreateTag, @NonNull TextView taskTagCreateTagTextview, @NonNull RecyclerView tagChooserRecyclerview, @NonNull LinearLayout viewSearchEmptyLayout) {
    this.rootView = rootView;
    this.includeToolbarSearch = includeToolbarSearch;
    this.includeActionProgressbar = includeActionProgressbar;
    this.taskTagCreateTagContainer = taskTagCreateTagContainer;
    this.icCreateTag = icCreateTag;
    this.taskTagCreateTagTextview = taskTagCreateTagTextview;
    this.tagChooserRecyclerview = tagChooserRecyclerview;
    this.viewSearchEmptyLayout = viewSearchEmptyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskAddTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskAddTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false returns this layout's root rather than parent, so bind casts the right view.
    View root = inflater.inflate(com.syvavia.eko.R.layout.activity_task_add_tag, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskAddTagBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the absent view, and later
    // steps are skipped.
    missingId: {
      id = com.syvavia.eko.R.id.include_toolbar_search;
      View includeToolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbarSearch == null) {
        break missingId;
      }
      // The nested bind runs right after its root is found and before any later lookup. An
      // exception it raises propagates as is and does not pass through the missing-id path.
      ToolbarSearchBinding binding_includeToolbarSearch = ToolbarSearchBinding.bind(includeToolbarSearch);

      id = com.syvavia.eko.R.id.include_action_progressbar;
      View includeActionProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (includeActionProgressbar == null) {
        break missingId;
      }
      // As with the toolbar, the progress include is bound immediately, so a failure inside it is
      // reported before the create-tag views are checked.
      ViewOptionMenuActionProgressBinding binding_includeActionProgressbar = ViewOptionMenuActionProgressBinding.bind(includeActionProgressbar);

      id = com.syvavia.eko.R.id.task_tag_create_tag_container;
      // Must be a LinearLayout; a view of another type under this id throws a ClassCastException
      // at this assignment.
      LinearLayout taskTagCreateTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskTagCreateTagContainer == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.ic_create_tag;
      ImageView icCreateTag = ViewBindings.findChildViewById(rootView, id);
      if (icCreateTag == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.task_tag_create_tag_textview;
      TextView taskTagCreateTagTextview = ViewBindings.findChildViewById(rootView, id);
      if (taskTagCreateTagTextview == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.tag_chooser_recyclerview;
      // Example: if tag_chooser_recyclerview is absent, both includes and the three create-tag
      // views have already passed, id equals R.id.tag_chooser_recyclerview at the break, and
      // view_search_empty_layout is never searched.
      RecyclerView tagChooserRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (tagChooserRecyclerview == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.view_search_empty_layout;
      LinearLayout viewSearchEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchEmptyLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups and both nested binds succeed. Only here is rootView
      // cast to LinearLayout.
      return new ActivityTaskAddTagBinding((LinearLayout) rootView, binding_includeToolbarSearch, binding_includeActionProgressbar, taskTagCreateTagContainer, icCreateTag, taskTagCreateTagTextview, tagChooserRecyclerview, viewSearchEmptyLayout);
    }
    // getResourceName converts the failing numeric id into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
