/*
 * Connects the views in the layout view_holder_chatsdk_message_received_image_with_caption to
 * typed fields. It holds a binding for the captioned-image sub-layout alongside the reply
 * sub-layouts, the swipe container and its left image, and the sender avatar and name views.
 * Either inflate overload builds the view tree and passes its root to bind, or a caller can bind
 * an existing root directly. bind checks the children in a fixed order and throws on the first
 * missing one. So any returned instance has every field set, and each field stays bound to the
 * views found at that moment.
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
 * The private constructor is reachable only through bind, so a caller never sees a partly filled
 * instance.
 */
public final class ViewHolderChatsdkMessageReceivedImageWithCaptionBinding implements ViewBinding {
  /**
   * The layout root. bind casts it to RelativeLayout, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding of the included captioned-image sub-layout, built by that sub-layout's bind, which
   * also checks its own inner children.
   */
  @NonNull
  public final ViewHolderChatsdkMessageImageWithCaptionBinding imageCaption;

  /**
   * Found by id inside the root like every other child, so it must exist in this layout or bind
   * fails.
   */
  @NonNull
  public final AppCompatImageView messageReceivedSwipeLayoutLeft;

  /**
   * The six reply* bindings each require their include to be present. A layout that drops one of
   * them cannot be bound.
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

  /**
   * Called only from bind once every lookup has returned non-null. It stores the references
   * without any further checks.
   */
  private ViewHolderChatsdkMessageReceivedImageWithCaptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewHolderChatsdkMessageImageWithCaptionBinding imageCaption,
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
    this.imageCaption = imageCaption;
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
   * Exposes the root as its concrete RelativeLayout type, the same view that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageReceivedImageWithCaptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent. The root then gets no LayoutParams from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReceivedImageWithCaptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate yields the layout root, not the parent. A given parent
    // is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_received_image_with_caption, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a root that fails binding has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReceivedImageWithCaptionBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    // The returns inside this labeled block handle success. A break exits to the error lines,
    // carrying the id of the missing child in id.
    missingId: {
      id = R.id.image_caption;
      // findChildViewById looks through the descendants of rootView, excluding rootView itself.
      View imageCaption = ViewBindings.findChildViewById(rootView, id);
      if (imageCaption == null) {
        break missingId;
      }
      // A child missing inside the captioned-image sub-layout makes this nested bind throw, and
      // the message names that inner id.
      ViewHolderChatsdkMessageImageWithCaptionBinding binding_imageCaption = ViewHolderChatsdkMessageImageWithCaptionBinding.bind(imageCaption);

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
      // The target type comes from the assignment. A view under this id that is not a SwipeLayout
      // throws ClassCastException here instead of the missing-view error.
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

      // Passes the lookups to the constructor in the same order as its parameters. The rootView
      // cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ViewHolderChatsdkMessageReceivedImageWithCaptionBinding((RelativeLayout) rootView,
          binding_imageCaption, messageReceivedSwipeLayoutLeft, binding_replyAudio, binding_replyFile,
          binding_replyImage, binding_replySticker, binding_replyText, binding_replyVideo, swipeLayout,
          viewHolderMessageReceivedImageSenderAvatarImageView,
          viewHolderMessageReceivedImageSenderDisplayNameTextView);
    }
    // id holds the last id attempted. For example, if image_caption is absent, the block breaks at
    // once, and the message names image_caption's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
