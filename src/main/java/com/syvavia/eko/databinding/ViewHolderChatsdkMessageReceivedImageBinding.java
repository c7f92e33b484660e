/*
 * Connects the views in the layout view_holder_chatsdk_message_received_image to typed fields. The
 * path runs inflate → bind → private constructor. Each inflate overload builds the view tree and
 * passes its root to bind. bind resolves each required child in turn, wraps included sub-layouts
 * through their own bind methods, and either returns a fully populated instance or throws
 * NullPointerException naming the first id it could not find. The object keeps only final
 * references, so later changes to the tree are not reflected in it.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

/**
 * Instances come only from bind. After construction, every public field is non-null and fixed.
 */
public final class ViewHolderChatsdkMessageReceivedImageBinding implements ViewBinding {
  /**
   * The layout root. getRoot exposes it, typed as the RelativeLayout that bind cast it to.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding of the included image sub-layout. It is produced by that sub-layout's bind, which
   * checks its own children as well.
   */
  @NonNull
  public final ViewHolderChatsdkMessageImageBinding image;

  @NonNull
  public final AppCompatImageView messageReceivedSwipeLayoutLeft;

  /**
   * The reply* bindings cover six included reply sub-layouts. bind needs every one of them to be
   * present.
   */
  @NonNull
  public final ViewHolderChatsdkMessageReplyAudioBinding replyAudio;

  @NonNull
  public final ViewHolderChatsdkMessageReplyFileBinding replyFile;

  @NonNull
  public final ViewHolderChatsdkMessageReplyImageBinding replyImage;

  @NonNull
  public final ViewHolderChatsdkMessageReplyStickerBinding replySticker;

  @NonNull
  public final ViewHolderChatsdkMessageReplyTextBinding replyText;

  @NonNull
  public final ViewHolderChatsdkMessageReplyVideoBinding replyVideo;

  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final AvatarView viewHolderMessageReceivedImageSenderAvatarImageView;

  @NonNull
  public final AppCompatTextView viewHolderMessageReceivedImageSenderDisplayNameTextView;

  private ViewHolderChatsdkMessageReceivedImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewHolderChatsdkMessageImageBinding image,
      @NonNull AppCompatImageView messageReceivedSwipeLayoutLeft,
      @NonNull ViewHolderChatsdkMessageReplyAudioBinding replyAudio,
      @NonNull ViewHolderChatsdkMessageReplyFileBinding replyFile,
      @NonNull ViewHolderChatsdkMessageReplyImageBinding replyImage,
      @NonNull ViewHolderChatsdkMessageReplyStickerBinding replySticker,
      @NonNull ViewHolderChatsdkMessageReplyTextBinding replyText,
      @NonNull ViewHolderChatsdkMessageReplyVideoBinding replyVideo, @NonNull SwipeLayout swipeLayout,
      @NonNull AvatarView viewHolderMessageReceivedImageSenderAvatarImageView,
      @NonNull AppCompatTextView viewHolderMessageReceivedImageSenderDisplayNameTextView) {
    this.rootView = rootView;
    this.image = image;
    this.messageReceivedSwipeLayoutLeft = messageReceivedSwipeLayoutLeft;
    this.replyAudio = replyAudio;
    this.replyFile = replyFile;
    this.replyImage = replyImage;
    this.replySticker = replySticker;
    this.replyText = replyText;
    this.replyVideo = replyVideo;
    this.swipeLayout = swipeLayout;
    this.viewHolderMessageReceivedImageSenderAvatarImageView = viewHolderMessageReceivedImageSenderAvatarImageView;
    this.viewHolderMessageReceivedImageSenderDisplayNameTextView = viewHolderMessageReceivedImageSenderDisplayNameTextView;
  }

  /**
   * Returns the same RelativeLayout that bind was given, narrowing the interface's View return
   * type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageReceivedImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflater creates no parent-based LayoutParams for the root, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReceivedImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. That way the returned view is the layout root itself,
    // while a non-null parent still supplies its LayoutParams.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_received_image, parent, false);
    if (attachToParent) {
      // This line needs a non-null parent whenever attachToParent is true. A null parent throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    // Attachment happens first, so a layout that fails bind has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReceivedImageBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    // Successful binding returns from inside this block. A break skips to the error lines with id
    // set to the child that was not found.
    missingId: {
      // This id is read from org.linusu.R rather than the app's R. The lookup succeeds only if the
      // layout's child carries that same numeric id.
      id = org.linusu.R.id.image;
      View image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      // The nested bind can raise its own missing-view error for a child inside the image
      // sub-layout.
      ViewHolderChatsdkMessageImageBinding binding_image = ViewHolderChatsdkMessageImageBinding.bind(image);

      id = R.id.message_received_swipe_layout_left;
      AppCompatImageView messageReceivedSwipeLayoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (messageReceivedSwipeLayoutLeft == null) {
        break missingId;
      }

      id = R.id.reply_audio;
      View replyAudio = ViewBindings.findChildViewById(rootView, id);
      if (replyAudio == null) {
        break missingId;
      }
      ViewHolderChatsdkMessageReplyAudioBinding binding_replyAudio = ViewHolderChatsdkMessageReplyAudioBinding.bind(replyAudio);

      id = R.id.reply_file;
      View replyFile = ViewBindings.findChildViewById(rootView, id);
      if (replyFile == null) {
        break missingId;
      }
      ViewHolderChatsdkMessageReplyFileBinding binding_replyFile = ViewHolderChatsdkMessageReplyFileBinding.bind(replyFile);

      id = R.id.reply_image;
      View replyImage = ViewBindings.findChildViewById(rootView, id);
      if (replyImage == null) {
        break missingId;
      }
      ViewHolderChatsdkMessageReplyImageBinding binding_replyImage = ViewHolderChatsdkMessageReplyImageBinding.bind(replyImage);

      id = R.id.reply_sticker;
      View replySticker = ViewBindings.findChildViewById(rootView, id);
      if (replySticker == null) {
        break missingId;
      }
      ViewHolderChatsdkMessageReplyStickerBinding binding_replySticker = ViewHolderChatsdkMessageReplyStickerBinding.bind(replySticker);

      id = R.id.reply_text;
      View replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }
      ViewHolderChatsdkMessageReplyTextBinding binding_replyText = ViewHolderChatsdkMessageReplyTextBinding.bind(replyText);

      id = R.id.reply_video;
      View replyVideo = ViewBindings.findChildViewById(rootView, id);
      if (replyVideo == null) {
        break missingId;
      }
      ViewHolderChatsdkMessageReplyVideoBinding binding_replyVideo = ViewHolderChatsdkMessageReplyVideoBinding.bind(replyVideo);

      id = R.id.swipe_layout;
      // If the view under this id is not a SwipeLayout, the assignment throws ClassCastException
      // rather than the missing-view error.
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.view_holder_message_received_image_sender_avatar_image_view;
      AvatarView viewHolderMessageReceivedImageSenderAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReceivedImageSenderAvatarImageView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_received_image_sender_display_name_text_view;
      AppCompatTextView viewHolderMessageReceivedImageSenderDisplayNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReceivedImageSenderDisplayNameTextView == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a RelativeLayout. Otherwise this line
      // throws ClassCastException.
      return new ViewHolderChatsdkMessageReceivedImageBinding((RelativeLayout) rootView, binding_image,
          messageReceivedSwipeLayoutLeft, binding_replyAudio, binding_replyFile, binding_replyImage,
          binding_replySticker, binding_replyText, binding_replyVideo, swipeLayout,
          viewHolderMessageReceivedImageSenderAvatarImageView,
          viewHolderMessageReceivedImageSenderDisplayNameTextView);
    }
    // The name is resolved from whichever id was tried last. For example, if every lookup before
    // swipe_layout succeeds and swipe_layout is absent, the message names swipe_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
