/*
 * Holds typed references to the views of the file reply layout: an avatar, a name, an image view
 * and a description block with title, file name and file size text. inflate builds the view tree
 * from the layout resource and hands the root to bind. bind looks up seven children in a fixed
 * order and creates the binding only when all are present. If one is absent, it throws an
 * exception naming that child's resource, so every public field of a returned binding is non-null.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

public final class ViewHolderChatsdkMessageReplyFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AvatarView viewHolderMessageReplyAvatar;

  /**
   * Typed as a plain LinearLayout rather than the compat class used for the root, so a layout
   * change to that container must keep this type or bind fails with a cast error.
   */
  @NonNull
  public final LinearLayout viewHolderMessageReplyFileDescription;

  @NonNull
  public final AppCompatTextView viewHolderMessageReplyFileDescriptionFileName;

  @NonNull
  public final AppCompatTextView viewHolderMessageReplyFileDescriptionFileSize;

  @NonNull
  public final AppCompatTextView viewHolderMessageReplyFileDescriptionTitle;

  @NonNull
  public final AppCompatImageView viewHolderMessageReplyFileImageView;

  @NonNull
  public final AppCompatTextView viewHolderMessageReplyName;

  /**
   * Private; instances come only from bind, once all seven views have been found.
   */
  private ViewHolderChatsdkMessageReplyFileBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AvatarView viewHolderMessageReplyAvatar,
      @NonNull LinearLayout viewHolderMessageReplyFileDescription,
      @NonNull AppCompatTextView viewHolderMessageReplyFileDescriptionFileName,
      @NonNull AppCompatTextView viewHolderMessageReplyFileDescriptionFileSize,
      @NonNull AppCompatTextView viewHolderMessageReplyFileDescriptionTitle,
      @NonNull AppCompatImageView viewHolderMessageReplyFileImageView,
      @NonNull AppCompatTextView viewHolderMessageReplyName) {
    this.rootView = rootView;
    this.viewHolderMessageReplyAvatar = viewHolderMessageReplyAvatar;
    this.viewHolderMessageReplyFileDescription = viewHolderMessageReplyFileDescription;
    this.viewHolderMessageReplyFileDescriptionFileName = viewHolderMessageReplyFileDescriptionFileName;
    this.viewHolderMessageReplyFileDescriptionFileSize = viewHolderMessageReplyFileDescriptionFileSize;
    this.viewHolderMessageReplyFileDescriptionTitle = viewHolderMessageReplyFileDescriptionTitle;
    this.viewHolderMessageReplyFileImageView = viewHolderMessageReplyFileImageView;
    this.viewHolderMessageReplyName = viewHolderMessageReplyName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageReplyFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReplyFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here because attachToParent is passed as
    // false; the explicit addView below attaches it, and needs a non-null parent when the flag is
    // true.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_reply_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a lookup failure throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReplyFileBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id to throw below.
    int id;
    missingId: {
      id = R.id.view_holder_message_reply_avatar;
      // Each lookup assigns to a specific view type, so a child that exists under the right id but
      // has another type throws ClassCastException instead of reaching the null check.
      AvatarView viewHolderMessageReplyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReplyAvatar == null) {
        break missingId;
      }

      id = R.id.view_holder_message_reply_file_description;
      LinearLayout viewHolderMessageReplyFileDescription = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReplyFileDescription == null) {
        break missingId;
      }

      id = R.id.view_holder_message_reply_file_description_file_name;
      AppCompatTextView viewHolderMessageReplyFileDescriptionFileName = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReplyFileDescriptionFileName == null) {
        break missingId;
      }

      // Order matters for the report: if the file size and title views are both missing, only the
      // file size id appears in the message, because it is checked first.
      id = R.id.view_holder_message_reply_file_description_file_size;
      AppCompatTextView viewHolderMessageReplyFileDescriptionFileSize = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReplyFileDescriptionFileSize == null) {
        break missingId;
      }

      id = R.id.view_holder_message_reply_file_description_title;
      AppCompatTextView viewHolderMessageReplyFileDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReplyFileDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.view_holder_message_reply_file_image_view;
      AppCompatImageView viewHolderMessageReplyFileImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReplyFileImageView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_reply_name;
      AppCompatTextView viewHolderMessageReplyName = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReplyName == null) {
        break missingId;
      }

      // The root is cast here, after all seven children were found, so a wrongly typed root
      // surfaces only once every child lookup has passed.
      return new ViewHolderChatsdkMessageReplyFileBinding((LinearLayoutCompat) rootView,
          viewHolderMessageReplyAvatar, viewHolderMessageReplyFileDescription,
          viewHolderMessageReplyFileDescriptionFileName,
          viewHolderMessageReplyFileDescriptionFileSize,
          viewHolderMessageReplyFileDescriptionTitle, viewHolderMessageReplyFileImageView,
          viewHolderMessageReplyName);
    }
    // Resolves the failing id into its resource name, such as package:id/entry, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
