/*
 * Binds the comment layout: a CoordinatorLayout root holding the imported CommentChatRoomView,
 * ComposeView and SendButtonView. inflate builds the tree from R.layout.fragment_comment and
 * passes its root to bind, which resolves the three views and throws NullPointerException when one
 * is missing.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.form.views.CommentChatRoomView;
import com.syvavia.presentation.chatroom.view.compose.ComposeView;
import com.syvavia.presentation.chatroom.view.sendbutton.SendButtonView;

public final class FragmentCommentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CommentChatRoomView chatRoom;

  @NonNull
  public final ComposeView compose;

  @NonNull
  public final SendButtonView sendFabMenu;

  private FragmentCommentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CommentChatRoomView chatRoom, @NonNull ComposeView compose,
      @NonNull SendButtonView sendFabMenu) {
    this.rootView = rootView;
    this.chatRoom = chatRoom;
    this.compose = compose;
    this.sendFabMenu = sendFabMenu;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams; the root is attached separately below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * These ids come from com.syvavia.eko.R. Lookups run chat_room, compose, send_fab_menu, and the
   * first absent one is named.
   */
  @NonNull
  public static FragmentCommentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if it is missing.
    int id;
    missingId: {
      // Unlike most ids in the sibling bindings, every id in this class comes from the same
      // com.syvavia.eko.R as the layout.
      id = R.id.chat_room;
      // A view of another class under this id throws ClassCastException at this assignment rather
      // than leading to the NullPointerException below.
      CommentChatRoomView chatRoom = ViewBindings.findChildViewById(rootView, id);
      if (chatRoom == null) {
        break missingId;
      }

      id = R.id.compose;
      ComposeView compose = ViewBindings.findChildViewById(rootView, id);
      if (compose == null) {
        break missingId;
      }

      id = R.id.send_fab_menu;
      SendButtonView sendFabMenu = ViewBindings.findChildViewById(rootView, id);
      if (sendFabMenu == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout for this cast to succeed, and getRoot returns it with
      // that type.
      return new FragmentCommentBinding((CoordinatorLayout) rootView, chatRoom, compose,
          sendFabMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
