/*
 * Wraps the view tree of the toolbar_form_search layout in typed, final references to fifteen
 * required child views plus the root LinearLayout. Callers can inflate the layout with either
 * inflate overload, or pass an already inflated tree to bind. Both routes end in bind, which looks
 * up each child by id in a fixed order. It then either builds the binding or throws an exception
 * naming the first id it could not find.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.eko.views.ColoredToolbar;
import com.syvavia.form.views.FormDateView;
import com.syvavia.form.views.SelectedUsersView;

public final class ToolbarFormSearchBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so the layout's root must be one. Otherwise
   * bind throws ClassCastException, and only after all fifteen lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionApply;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final TextView actionReset;

  @NonNull
  public final TextView advanceSearch;

  @NonNull
  public final LinearLayout approverContainer;

  @NonNull
  public final SelectedUsersView approverSelectedUser;

  @NonNull
  public final ImageView clearSearch;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final FormDateView fromDate;

  @NonNull
  public final LinearLayout senderContainer;

  @NonNull
  public final SelectedUsersView senderSelectedUser;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final FormDateView toDate;

  /**
   * Found with an id from the com.syvavia.workflow R class rather than this module's R, so the
   * layout must give the toolbar view that shared id.
   */
  @NonNull
  public final ColoredToolbar toolbar;

  @NonNull
  public final EditText toolbarSearch;

  /**
   * Private, so bind is the only caller, and it passes each view only after its null check; every
   * public field is therefore non-null for the life of the binding.
   */
  private ToolbarFormSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView actionApply,
      @NonNull LinearLayout actionContainer, @NonNull TextView actionReset,
      @NonNull TextView advanceSearch, @NonNull LinearLayout approverContainer,
      @NonNull SelectedUsersView approverSelectedUser, @NonNull ImageView clearSearch,
      @NonNull LinearLayout filterContainer, @NonNull FormDateView fromDate,
      @NonNull LinearLayout senderContainer, @NonNull SelectedUsersView senderSelectedUser,
      @NonNull LinearLayout tagContainer, @NonNull FormDateView toDate,
      @NonNull ColoredToolbar toolbar, @NonNull EditText toolbarSearch) {
    this.rootView = rootView;
    this.actionApply = actionApply;
    this.actionContainer = actionContainer;
    this.actionReset = actionReset;
    this.advanceSearch = advanceSearch;
    this.approverContainer = approverContainer;
    this.approverSelectedUser = approverSelectedUser;
    this.clearSearch = clearSearch;
    this.filterContainer = filterContainer;
    this.fromDate = fromDate;
    this.senderContainer = senderContainer;
    this.senderSelectedUser = senderSelectedUser;
    this.tagContainer = tagContainer;
    this.toDate = toDate;
    this.toolbar = toolbar;
    this.toolbarSearch = toolbarSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ToolbarFormSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because parent.addView is called
   * whenever it is true.
   */
  @NonNull
  public static ToolbarFormSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater build layout params from the
    // parent without adding the view. Attaching by hand below means bind always receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.toolbar_form_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which id is reported when several views are missing.
   * ViewBindings.findChildViewById yields null when no view beneath rootView carries the id.
   */
  @NonNull
  public static ToolbarFormSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is set before each lookup, so a break leaves it holding the failing id. For example, if
    // action_apply is found but action_container is not, the second check breaks with id equal to
    // R.id.action_container.
    missingId: {
      id = R.id.action_apply;
      // findChildViewById is generic and the result is cast to the assigned type. A view of
      // another class under this id therefore throws ClassCastException here instead of being
      // reported as missing.
      TextView actionApply = ViewBindings.findChildViewById(rootView, id);
      if (actionApply == null) {
        break missingId;
      }

      id = R.id.action_container;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.action_reset;
      TextView actionReset = ViewBindings.findChildViewById(rootView, id);
      if (actionReset == null) {
        break missingId;
      }

      id = R.id.advance_search;
      TextView advanceSearch = ViewBindings.findChildViewById(rootView, id);
      if (advanceSearch == null) {
        break missingId;
      }

      id = R.id.approver_container;
      LinearLayout approverContainer = ViewBindings.findChildViewById(rootView, id);
      if (approverContainer == null) {
        break missingId;
      }

      id = R.id.approver_selected_user;
      SelectedUsersView approverSelectedUser = ViewBindings.findChildViewById(rootView, id);
      if (approverSelectedUser == null) {
        break missingId;
      }

      id = R.id.clear_search;
      ImageView clearSearch = ViewBindings.findChildViewById(rootView, id);
      if (clearSearch == null) {
        break missingId;
      }

      id = R.id.filter_container;
      LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.from_date;
      FormDateView fromDate = ViewBindings.findChildViewById(rootView, id);
      if (fromDate == null) {
        break missingId;
      }

      id = R.id.sender_container;
      LinearLayout senderContainer = ViewBindings.findChildViewById(rootView, id);
      if (senderContainer == null) {
        break missingId;
      }

      id = R.id.sender_selected_user;
      SelectedUsersView senderSelectedUser = ViewBindings.findChildViewById(rootView, id);
      if (senderSelectedUser == null) {
        break missingId;
      }

      id = R.id.tag_container;
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.to_date;
      FormDateView toDate = ViewBindings.findChildViewById(rootView, id);
      if (toDate == null) {
        break missingId;
      }

      id = com.syvavia.workflow.R.id.toolbar;
      ColoredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      EditText toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      return new ToolbarFormSearchBinding((LinearLayout) rootView, actionApply, actionContainer,
          actionReset, advanceSearch, approverContainer, approverSelectedUser, clearSearch,
          filterContainer, fromDate, senderContainer, senderSelectedUser, tagContainer, toDate,
          toolbar, toolbarSearch);
    }
    // Reached only through a break. getResourceName expands the numeric id into its full
    // package:type/entry name, so a failed to_date lookup produces a message ending in id/to_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
