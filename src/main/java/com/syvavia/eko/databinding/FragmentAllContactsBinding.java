/*
 * Binds the fragment_all_contacts layout, giving typed access to a DragScrollBar and a
 * RecyclerView under a RelativeLayout root. inflate builds the views and passes the root to bind,
 * which looks up both children in turn and throws NullPointerException carrying the resource name
 * of the first absent one.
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
import com.turingtechnologies.materialscrollbar.DragScrollBar;

public final class FragmentAllContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DragScrollBar allContactsDragScrollBar;

  @NonNull
  public final RecyclerView allContactsRecyclerView;

  private FragmentAllContactsBinding(@NonNull RelativeLayout rootView,
      @NonNull DragScrollBar allContactsDragScrollBar,
      @NonNull RecyclerView allContactsRecyclerView) {
    this.rootView = rootView;
    this.allContactsDragScrollBar = allContactsDragScrollBar;
    this.allContactsRecyclerView = allContactsRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_all_contacts, parent, false);
    // The view is inflated unattached and added here only on request; a null parent with
    // attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllContactsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.ekocustom.makro.R.id.all_contacts_drag_scroll_bar;
      DragScrollBar allContactsDragScrollBar = ViewBindings.findChildViewById(rootView, id);
      if (allContactsDragScrollBar == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.all_contacts_recycler_view;
      // This is reached only when the scroll bar was found; if the scroll bar was missing, id
      // still holds the scroll bar's id and the error names it instead.
      RecyclerView allContactsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (allContactsRecyclerView == null) {
        break missingId;
      }

      return new FragmentAllContactsBinding((RelativeLayout) rootView, allContactsDragScrollBar,
          allContactsRecyclerView);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
