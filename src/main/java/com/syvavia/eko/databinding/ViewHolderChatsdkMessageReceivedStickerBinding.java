/*
 * Binds the received-sticker message row to typed view references. inflate builds the tree from
 * R.layout.view_holder_chatsdk_message_received_sticker and passes its root to bind. bind finds
 * each required child by ID and wraps the included sub-layouts (six reply previews and the sticker
 * body) in their own binding objects. Every reference is final and is set once in the private
 * constructor, so callers read fields such as swipeLayout or replyText directly. If a required
 * child is absent, bind throws at the first one, naming its resource ID, and never returns a
 * partial binding.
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

public final class ViewHolderChatsdkMessageReceivedStickerBinding implements ViewBinding {
  /**
   * Root of the inflated row, reached only through getRoot, which narrows the ViewBinding return
   * type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView messageReceivedSwipeLayoutLeft;

  /**
   * The reply fields below hold nested bindings, one per reply-preview sub-layout, each built from
   * its included root during bind; callers reach the children of a preview through these objects,
   * not through this class.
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

  /**
   * Binding for the included sticker body, built the same way as the reply previews.
   */
  @NonNull
  public final ViewHolderChatsdkMessageStickerBinding sticker;

  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final AvatarView viewHolderMessageReceivedStickerSenderAvatarImageView;

  @NonNull
  public final AppCompatTextView viewHolderMessageReceivedStickerSenderDisplayNameTextView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; the references are stored without further checks.
   */
  private ViewHolderChatsdkMessageReceivedStickerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView messageReceivedSwipeLayoutLeft,
      @NonNull ViewHolderChatsdkMessageReplyAudioBinding replyAudio,
      @NonNull ViewHolderChatsdkMessageReplyFileBinding replyFile,
      @NonNull ViewHolderChatsdkMessageReplyImageBinding replyImage,
      @NonNull ViewHolderChatsdkMessageReplyStickerBinding replySticker,
      @NonNull ViewHolderChatsdkMessageReplyTextBinding replyText,
      @NonNull ViewHolderChatsdkMessageReplyVideoBinding replyVideo,
      @NonNull ViewHolderChatsdkMessageStickerBinding sticker, @NonNull SwipeLayout swipeLayout,
      @NonNull AvatarView viewHolderMessageReceivedStickerSenderAvatarImageView,
      @NonNull AppCompatTextView viewHolderMessageReceivedStickerSenderDisplayNameTextView) {
    this.rootView = rootView;
    this.messageReceivedSwipeLayoutLeft = messageReceivedSwipeLayoutLeft;
    this.replyAudio = replyAudio;
    this.replyFile = replyFile;
    this.replyImage = replyImage;
    this.replySticker = replySticker;
    this.replyText = replyText;
    this.replyVideo = replyVideo;
    this.sticker = sticker;
    this.swipeLayout = swipeLayout;
    this.viewHolderMessageReceivedStickerSenderAvatarImageView = viewHolderMessageReceivedStickerSenderAvatarImageView;
    this.viewHolderMessageReceivedStickerSenderDisplayNameTextView = viewHolderMessageReceivedStickerSenderDisplayNameTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root gets no container layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ViewHolderChatsdkMessageReceivedStickerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReceivedStickerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout's own root
    // rather than parent; parent is still passed so the root's layout params come from it.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_received_sticker, parent, false);
    // Attaching needs a non-null parent; addView runs after inflation and before any child is
    // looked up.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches this layout, not only one from inflate; the root must be a
   * RelativeLayout for the final cast.
   */
  @NonNull
  public static ViewHolderChatsdkMessageReceivedStickerBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one is reported by its ID.
    int id;
    // Each found child falls through to the next lookup; a null result breaks out of this labelled
    // block with id still naming the failed child. Only a full pass reaches the return. The checks
    // run in alphabetical ID order, so the first missing ID in that order is the one reported.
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
      // The included layout is wrapped at once, so its own bind runs before any later ID in this
      // method is checked.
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

      id = R.id.sticker;
      View sticker = ViewBindings.findChildViewById(rootView, id);
      if (sticker == null) {
        break missingId;
      }
      ViewHolderChatsdkMessageStickerBinding binding_sticker = ViewHolderChatsdkMessageStickerBinding.bind(sticker);

      id = R.id.swipe_layout;
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.view_holder_message_received_sticker_sender_avatar_image_view;
      AvatarView viewHolderMessageReceivedStickerSenderAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReceivedStickerSenderAvatarImageView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_received_sticker_sender_display_name_text_view;
      AppCompatTextView viewHolderMessageReceivedStickerSenderDisplayNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReceivedStickerSenderDisplayNameTextView == null) {
        break missingId;
      }

      // The cast runs only after every child was found; a root of another type throws
      // ClassCastException here.
      return new ViewHolderChatsdkMessageReceivedStickerBinding((RelativeLayout) rootView,
          messageReceivedSwipeLayoutLeft, binding_replyAudio, binding_replyFile, binding_replyImage,
          binding_replySticker, binding_replyText, binding_replyVideo, binding_sticker, swipeLayout,
          viewHolderMessageReceivedStickerSenderAvatarImageView,
          viewHolderMessageReceivedStickerSenderDisplayNameTextView);
    }
    // Reached only through a break. For example, if reply_file is absent, id holds R.id.reply_file
    // and the message ends with its name in package:id/reply_file form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
