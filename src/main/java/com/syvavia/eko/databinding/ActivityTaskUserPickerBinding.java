/*
 * Binds the task user picker layout: a RelativeLayout root with eleven required children of
 * framework, library and custom view types, one of which is a toolbar include. inflate inflates
 * the layout without attaching, optionally adds it to parent, and hands the root to bind. bind
 * resolves each child in the order of the fields, wraps the include in a ToolbarBlackTextBinding
 * and returns one instance holding them all. The first child not found aborts the chain, so later
 * lookups never run and the exception names only that one ID.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.eko.views.BoundedScrollView;
import com.syvavia.eko.views.TintedEditText;
import com.syvavia.search.view.UserPickerSearchResultsView;
import com.turingtechnologies.materialscrollbar.DragScrollBar;

import org.apmem.tools.layouts.FlowLayout;

public final class ActivityTaskUserPickerBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to RelativeLayout only after every child is
   * found, so a wrongly typed root is reported after, not instead of, a missing child.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DragScrollBar allContactsDragScrollBar;

  @NonNull
  public final RecyclerView allContactsRecyclerView;

  @NonNull
  public final BoundedScrollView boundedScrollView;

  @NonNull
  public final UserPickerSearchResultsView contactSearchResultsView;

  @NonNull
  public final FrameLayout groupChatNextButton;

  @NonNull
  public final TintedEditText searchBar;

  @NonNull
  public final FlowLayout selectedUsers;

  @NonNull
  public final FrameLayout taskFragmentContainer;

  @NonNull
  public final TextView toLabel;

  /**
   * A nested binding rather than a view. It holds the include's own children, bound from the view
   * found under com.syvavia.workflow.R.id.toolbar.
   */
  @NonNull
  public final ToolbarBlackTextBinding toolbar;

  @NonNull
  public final RelativeLayout userTagContainer;

  /**
   * Private, so instances come only from bind after every lookup has returned a non-null view.
   * That is why none of these final fields is ever null.
   */
  private ActivityTaskUserPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull DragScrollBar allContactsDragScrollBar,
      @NonNull RecyclerView allContactsRecyclerView, @NonNull BoundedScrollView boundedScrollView,
      @NonNull UserPickerSearchResultsView contactSearchResultsView,
      @NonNull FrameLayout groupChatNextButton, @NonNull TintedEditText searchBar,
      @NonNull FlowLayout selectedUsers, @NonNull FrameLayout taskFragmentContainer,
      @NonNull TextView toLabel, @NonNull ToolbarBlackTextBinding toolbar,
      @NonNull RelativeLayout userTagContainer) {
    this.rootView = rootView;
    this.allContactsDragScrollBar = allContactsDragScrollBar;
    this.allContactsRecyclerView = allContactsRecyclerView;
    this.boundedScrollView = boundedScrollView;
    this.contactSearchResultsView = contactSearchResultsView;
    this.groupChatNextButton = groupChatNextButton;
    this.searchBar = searchBar;
    this.selectedUsers = selectedUsers;
    this.taskFragmentContainer = taskFragmentContainer;
    this.toLabel = toLabel;
    this.toolbar = toolbar;
    this.userTagContainer = userTagContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskUserPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskUserPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches by addView instead. parent still supplies
    // layout params, but it must be non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_task_user_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskUserPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // IDs here come from three resource classes: com.ekocustom.makro.R, this package's R and
      // com.syvavia.workflow.R. Each must resolve to a view beneath rootView, whichever class
      // declares it.
      id = com.ekocustom.makro.R.id.all_contacts_drag_scroll_bar;
      DragScrollBar allContactsDragScrollBar = ViewBindings.findChildViewById(rootView, id);
      if (allContactsDragScrollBar == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.all_contacts_recycler_view;
      RecyclerView allContactsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (allContactsRecyclerView == null) {
        break missingId;
      }

      id = R.id.boundedScrollView;
      BoundedScrollView boundedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (boundedScrollView == null) {
        break missingId;
      }

      // Found by the generic findChildViewById, so the view under this ID must really be a
      // UserPickerSearchResultsView. Any other type fails the assignment with ClassCastException
      // rather than a null.
      id = R.id.contact_search_results_view;
      UserPickerSearchResultsView contactSearchResultsView = ViewBindings.findChildViewById(rootView, id);
      if (contactSearchResultsView == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.group_chat_next_button;
      FrameLayout groupChatNextButton = ViewBindings.findChildViewById(rootView, id);
      if (groupChatNextButton == null) {
        break missingId;
      }

      id = R.id.searchBar;
      TintedEditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.selectedUsers;
      FlowLayout selectedUsers = ViewBindings.findChildViewById(rootView, id);
      if (selectedUsers == null) {
        break missingId;
      }

      id = R.id.task_fragment_container;
      FrameLayout taskFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentContainer == null) {
        break missingId;
      }

      id = R.id.toLabel;
      TextView toLabel = ViewBindings.findChildViewById(rootView, id);
      if (toLabel == null) {
        break missingId;
      }

      id = com.syvavia.workflow.R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs as soon as the toolbar view is found, before user_tag_container is
      // checked. A failure inside the include therefore surfaces ahead of a missing
      // userTagContainer.
      ToolbarBlackTextBinding binding_toolbar = ToolbarBlackTextBinding.bind(toolbar);

      id = R.id.user_tag_container;
      RelativeLayout userTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (userTagContainer == null) {
        break missingId;
      }

      // Only reachable when all eleven lookups succeed. The argument order must match the private
      // constructor, because several parameters share a type, such as the two FrameLayouts, and a
      // swap would still compile.
      return new ActivityTaskUserPickerBinding((RelativeLayout) rootView, allContactsDragScrollBar,
          allContactsRecyclerView, boundedScrollView, contactSearchResultsView, groupChatNextButton,
          searchBar, selectedUsers, taskFragmentContainer, toLabel, binding_toolbar,
          userTagContainer);
    }
    // id holds whichever lookup broke out. For example, if searchBar alone is absent, the first
    // five lookups pass, id is R.id.searchBar, and the message ends with that resource's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
