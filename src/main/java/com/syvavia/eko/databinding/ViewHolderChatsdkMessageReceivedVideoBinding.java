/*
 * Binds the received-video message row to typed view references. inflate loads
 * R.layout.view_holder_chatsdk_message_received_video and passes the root to bind. bind finds the
 * swipe container, the left swipe image, the sender avatar and display name, six reply-preview
 * includes and the video body. Each include is wrapped in its own binding object as soon as it is
 * found. The first required child that cannot be found stops bind with an exception naming its ID;
 * otherwise the private constructor stores all references once.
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

public final class ViewHolderChatsdkMessageReceivedVideoBinding implements ViewBinding {
  /**
   * Root view, returned from getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView messageReceivedSwipeLayoutLeft;

  /**
   * Nested bindings for the six reply-preview includes, each bound from the view found under the
   * matching reply_* ID.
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

  /**
   * Binding for the included video body, bound from the view with ID video.
   */
  @NonNull
  public final ViewHolderChatsdkMessageVideoBinding video;

  /**
   * These sender fields are bound from the view_holder_message_received_image_sender_* IDs,
   * matching their own names.
   */
  @NonNull
  public final AvatarView viewHolderMessageReceivedImageSenderAvatarImageView;

  @NonNull
  public final AppCompatTextView viewHolderMessageReceivedImageSenderDisplayNameTextView;

  /**
   * Reachable only from bind, which passes a reference only once its lookup has succeeded.
   */
  private ViewHolderChatsdkMessageReceivedVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView messageReceivedSwipeLayoutLeft,
      @NonNull ViewHolderChatsdkMessageReplyAudioBinding replyAudio,
      @NonNull ViewHolderChatsdkMessageReplyFileBinding replyFile,
      @NonNull ViewHolderChatsdkMessageReplyImageBinding replyImage,
      @NonNull ViewHolderChatsdkMessageReplyStickerBinding replySticker,
      @NonNull ViewHolderChatsdkMessageReplyTextBinding replyText,
      @NonNull ViewHolderChatsdkMessageReplyVideoBinding replyVideo,
      @NonNull SwipeLayout swipeLayout, @NonNull ViewHolderChatsdkMessageVideoBinding video,
      @NonNull AvatarView viewHolderMessageReceivedImageSenderAvatarImageView,
      @NonNull AppCompatTextView viewHolderMessageReceivedImageSenderDisplayNameTextView) {
    this.rootView = rootView;
    this.messageReceivedSwipeLayoutLeft = messageReceivedSwipeLayoutLeft;
    this.replyAudio = replyAudio;
    this.replyFile = replyFile;
    this.replyImage = replyImage;
    this.replySticker = replySticker;
    this.replyText = replyText;
    this.replyVideo = replyVideo;
    this.swipeLayout = swipeLayout;
    this.video = video;
    this.viewHolderMessageReceivedImageSenderAvatarImageView = viewHolderMessageReceivedImageSenderAvatarImageView;
    this.viewHolderMessageReceivedImageSenderDisplayNameTextView = viewHolderMessageReceivedImageSenderDisplayNameTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given container layout params.
   */
  @NonNull
  public static ViewHolderChatsdkMessageReceivedVideoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReceivedVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but attachToRoot false, so it returns the layout
    // root that bind expects.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_received_video, parent, false);
    // This path needs a non-null parent; the root is added to it before the children are looked
    // up.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReceivedVideoBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id holding the failed ID; only a full pass reaches the
    // return inside the block.
    missingId: {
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
      // Each include is wrapped right after it is found, so its own bind runs before later IDs are
      // checked.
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
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.video;
      View video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }
      ViewHolderChatsdkMessageVideoBinding binding_video = ViewHolderChatsdkMessageVideoBinding.bind(video);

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

      // The root is cast only after every child was found; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ViewHolderChatsdkMessageReceivedVideoBinding((RelativeLayout) rootView,
          messageReceivedSwipeLayoutLeft, binding_replyAudio, binding_replyFile, binding_replyImage,
          binding_replySticker, binding_replyText, binding_replyVideo, swipeLayout, binding_video,
          viewHolderMessageReceivedImageSenderAvatarImageView,
          viewHolderMessageReceivedImageSenderDisplayNameTextView);
    }
    // Reached only through a break. If video is absent, id is R.id.video and the message ends with
    // a name in package:id/video form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
