/*
 * Holds typed references to the views of the text reply layout: an avatar and two text views, one
 * for a name and one for the reply text. inflate builds the tree from the layout resource and
 * gives its root to bind, which finds the three children by id and wraps them with the root. A
 * missing child makes bind throw with that child's resource name instead of returning a binding
 * with a null view.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

public final class ViewHolderChatsdkMessageReplyTextBinding implements ViewBinding {
  /**
   * The inflated root, cast to LinearLayoutCompat in bind and handed back by getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AvatarView viewHolderMessageReplyAvatar;

  @NonNull
  public final AppCompatTextView viewHolderMessageReplyName;

  @NonNull
  public final AppCompatTextView viewHolderMessageReplyText;

  /**
   * Private, so bind, which checks every child first, is the only source of instances.
   */
  private ViewHolderChatsdkMessageReplyTextBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AvatarView viewHolderMessageReplyAvatar,
      @NonNull AppCompatTextView viewHolderMessageReplyName,
      @NonNull AppCompatTextView viewHolderMessageReplyText) {
    this.rootView = rootView;
    this.viewHolderMessageReplyAvatar = viewHolderMessageReplyAvatar;
    this.viewHolderMessageReplyName = viewHolderMessageReplyName;
    this.viewHolderMessageReplyText = viewHolderMessageReplyText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageReplyTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is built without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReplyTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params, since false is passed; a true
    // attachToParent then adds the root below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_reply_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReplyTextBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id to throw below.
    int id;
    missingId: {
      id = R.id.view_holder_message_reply_avatar;
      // Checks run avatar, name, text, and the first one missing is the only id in the message.
      AvatarView viewHolderMessageReplyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReplyAvatar == null) {
        break missingId;
      }

      id = R.id.view_holder_message_reply_name;
      AppCompatTextView viewHolderMessageReplyName = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReplyName == null) {
        break missingId;
      }

      id = R.id.view_holder_message_reply_text;
      // Both name and text are AppCompatTextView, so swapping their ids in the layout still binds
      // but puts each value in the other view.
      AppCompatTextView viewHolderMessageReplyText = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReplyText == null) {
        break missingId;
      }

      return new ViewHolderChatsdkMessageReplyTextBinding((LinearLayoutCompat) rootView,
          viewHolderMessageReplyAvatar, viewHolderMessageReplyName, viewHolderMessageReplyText);
    }
    // Converts the last id tried into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
