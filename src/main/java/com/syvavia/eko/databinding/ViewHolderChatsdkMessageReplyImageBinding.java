/*
 * Holds typed references to the views of the image reply layout, built by bind after it finds an
 * avatar, a rounded image and a name text under a LinearLayoutCompat root. inflate creates that
 * tree from the layout resource and forwards it to bind. A missing child stops bind with an
 * exception naming that child, so callers either get a binding with every view set or no binding
 * at all.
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
import com.syvavia.eko.views.RoundedSquareImageView;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

public final class ViewHolderChatsdkMessageReplyImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AvatarView viewHolderMessageReplyAvatar;

  @NonNull
  public final RoundedSquareImageView viewHolderMessageReplyImage;

  @NonNull
  public final AppCompatTextView viewHolderMessageReplyName;

  /**
   * Private, leaving bind as the only way to create an instance.
   */
  private ViewHolderChatsdkMessageReplyImageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AvatarView viewHolderMessageReplyAvatar,
      @NonNull RoundedSquareImageView viewHolderMessageReplyImage,
      @NonNull AppCompatTextView viewHolderMessageReplyName) {
    this.rootView = rootView;
    this.viewHolderMessageReplyAvatar = viewHolderMessageReplyAvatar;
    this.viewHolderMessageReplyImage = viewHolderMessageReplyImage;
    this.viewHolderMessageReplyName = viewHolderMessageReplyName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageReplyImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is used, so the root is inflated without any container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReplyImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params, because the flag passed here is false; attaching
    // is done by the addView below, which fails if the flag is true and the parent is null.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_reply_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReplyImageBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id to throw below.
    int id;
    missingId: {
      id = R.id.view_holder_message_reply_avatar;
      // Checks run avatar, image, name; the first absent one is the id reported, for example a
      // missing image when the avatar is present.
      AvatarView viewHolderMessageReplyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReplyAvatar == null) {
        break missingId;
      }

      id = R.id.view_holder_message_reply_image;
      // RoundedSquareImageView is the app's own class, so the layout must use that exact view
      // under this id or the assignment throws ClassCastException.
      RoundedSquareImageView viewHolderMessageReplyImage = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReplyImage == null) {
        break missingId;
      }

      id = R.id.view_holder_message_reply_name;
      AppCompatTextView viewHolderMessageReplyName = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReplyName == null) {
        break missingId;
      }

      return new ViewHolderChatsdkMessageReplyImageBinding((LinearLayoutCompat) rootView,
          viewHolderMessageReplyAvatar, viewHolderMessageReplyImage, viewHolderMessageReplyName);
    }
    // Builds the message from the resource name of the id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
