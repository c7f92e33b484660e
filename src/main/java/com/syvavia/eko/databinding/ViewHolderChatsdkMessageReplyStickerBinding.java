/*
 * Holds typed references to the views of the sticker reply layout, created by bind once it finds
 * an avatar, a name text and a sticker image under the root. inflate loads the layout resource and
 * passes the result to bind, and a tree inflated elsewhere can go to bind directly. Any absent
 * child makes bind throw with that child's resource name, so a binding that is returned has all
 * three views.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

public final class ViewHolderChatsdkMessageReplyStickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AvatarView viewHolderMessageReplyAvatar;

  @NonNull
  public final AppCompatTextView viewHolderMessageReplyName;

  @NonNull
  public final AppCompatImageView viewHolderMessageReplySticker;

  /**
   * Private; only bind builds instances, after all three lookups return views.
   */
  private ViewHolderChatsdkMessageReplyStickerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AvatarView viewHolderMessageReplyAvatar,
      @NonNull AppCompatTextView viewHolderMessageReplyName,
      @NonNull AppCompatImageView viewHolderMessageReplySticker) {
    this.rootView = rootView;
    this.viewHolderMessageReplyAvatar = viewHolderMessageReplyAvatar;
    this.viewHolderMessageReplyName = viewHolderMessageReplyName;
    this.viewHolderMessageReplySticker = viewHolderMessageReplySticker;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageReplyStickerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and no attach, leaving layout params unset until a
    // container adopts the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReplyStickerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the parent only shapes layout params; the explicit
    // addView below attaches, and a null parent with a true flag fails there.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_reply_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReplyStickerBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id to throw below.
    int id;
    missingId: {
      id = R.id.view_holder_message_reply_avatar;
      // Lookups run avatar, name, sticker, so with both name and sticker missing the error names
      // only the name view.
      AvatarView viewHolderMessageReplyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReplyAvatar == null) {
        break missingId;
      }

      id = R.id.view_holder_message_reply_name;
      AppCompatTextView viewHolderMessageReplyName = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReplyName == null) {
        break missingId;
      }

      id = R.id.view_holder_message_reply_sticker;
      // Typed as an image view, so a child with this id must be an ImageView subclass or the
      // assignment throws ClassCastException.
      AppCompatImageView viewHolderMessageReplySticker = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReplySticker == null) {
        break missingId;
      }

      return new ViewHolderChatsdkMessageReplyStickerBinding((LinearLayoutCompat) rootView,
          viewHolderMessageReplyAvatar, viewHolderMessageReplyName, viewHolderMessageReplySticker);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
