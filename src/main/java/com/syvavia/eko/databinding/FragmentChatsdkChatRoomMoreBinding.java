/*
 * Ties the layout fragment_chatsdk_chat_room_more to its one RecyclerView: both inflate overloads
 * build the views without attaching them through the inflater and pass the root to bind, which
 * looks the list up by id and either returns the holder or throws a NullPointerException that
 * names the missing id.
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
 * Holds the views of R.layout.fragment_chatsdk_chat_room_more. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class FragmentChatsdkChatRoomMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragmentMoreRecyclerView;

  private FragmentChatsdkChatRoomMoreBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView fragmentMoreRecyclerView) {
    this.rootView = rootView;
    this.fragmentMoreRecyclerView = fragmentMoreRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatsdkChatRoomMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatsdkChatRoomMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.syvavia.eko.R.layout.fragment_chatsdk_chat_room_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatsdkChatRoomMoreBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    missingId: {
      id = com.syvavia.eko.R.id.fragment_more_recycler_view;
      // findChildViewById searches below rootView, not rootView itself. The generic result is cast
      // to RecyclerView on assignment, so a view of another class under that id throws
      // ClassCastException.
      RecyclerView fragmentMoreRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMoreRecyclerView == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new FragmentChatsdkChatRoomMoreBinding((LinearLayout) rootView, fragmentMoreRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
