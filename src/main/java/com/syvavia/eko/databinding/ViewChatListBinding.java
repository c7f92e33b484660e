/*
 * Binds the view_chat_list layout, a RelativeLayout root holding a floating create button, a
 * ChatEmptyView and a RecyclerView, to typed fields. Both inflate overloads end in bind. bind
 * looks up each child by id in a fixed order and either builds the holder or throws a
 * NullPointerException naming the first id it could not find. Callers reach the children through
 * the public final fields and the root through getRoot.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.recents.view.ChatEmptyView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewChatListBinding implements ViewBinding {
  /**
   * The root view of the inflated layout. bind casts the view it receives to RelativeLayout, so a
   * root of any other class fails with ClassCastException before a binding exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton createButton;

  @NonNull
  public final ChatEmptyView viewChatListEmptyView;

  @NonNull
  public final RecyclerView viewChatListRecyclerView;

  private ViewChatListBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton createButton, @NonNull ChatEmptyView viewChatListEmptyView,
      @NonNull RecyclerView viewChatListRecyclerView) {
    this.rootView = rootView;
    this.createButton = createButton;
    this.viewChatListEmptyView = viewChatListEmptyView;
    this.viewChatListRecyclerView = viewChatListRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container-specific layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params that suit that container.
    // Attaching is done in the next step, so when attachToParent is true the parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.view_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatListBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // Each step sets id before searching, so a break leaves id on the view that was missing. For
    // example, if createButton is found but the empty view is not, the exception names
    // view_chat_list_empty_view and the recycler view is never looked up.
    missingId: {
      id = com.ekocustom.makro.R.id.createButton;
      FloatingActionButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.view_chat_list_empty_view;
      ChatEmptyView viewChatListEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (viewChatListEmptyView == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.view_chat_list_recycler_view;
      RecyclerView viewChatListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (viewChatListRecyclerView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded, so every field of the new binding is
      // non-null.
      return new ViewChatListBinding((RelativeLayout) rootView, createButton, viewChatListEmptyView,
          viewChatListRecyclerView);
    }
    // getResourceName turns the int id into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
