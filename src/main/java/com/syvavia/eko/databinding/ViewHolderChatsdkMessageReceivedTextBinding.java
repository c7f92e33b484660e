/*
 * Binds the received-text message row to typed view references. inflate loads
 * R.layout.view_holder_chatsdk_message_received_text and hands the root to bind. bind resolves the
 * swipe container, sender avatar and name, the left swipe image, six reply-preview sub-layouts and
 * the text body, and wraps each included layout in its own binding. All references are final and
 * set once. A missing required child ends bind with a NullPointerException that names that child's
 * resource ID.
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

public final class ViewHolderChatsdkMessageReceivedTextBinding implements ViewBinding {
  /**
   * Root view, exposed as RelativeLayout through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView messageReceivedSwipeLayoutLeft;

  /**
   * This and the next five fields are nested bindings for the reply-preview includes; each is
   * bound from the included root found under the same ID.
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
   * Binding for the included text body; it is looked up after swipe_layout because the lookups
   * follow alphabetical ID order.
   */
  @NonNull
  public final ViewHolderChatsdkMessageTextBinding text;

  @NonNull
  public final AvatarView viewHolderMessageReceivedTextSenderAvatarImageView;

  @NonNull
  public final AppCompatTextView viewHolderMessageReceivedTextSenderDisplayNameTextView;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null.
   */
  private ViewHolderChatsdkMessageReceivedTextBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView messageReceivedSwipeLayoutLeft,
      @NonNull ViewHolderChatsdkMessageReplyAudioBinding replyAudio,
      @NonNull ViewHolderChatsdkMessageReplyFileBinding replyFile,
      @NonNull ViewHolderChatsdkMessageReplyImageBinding replyImage,
      @NonNull ViewHolderChatsdkMessageReplyStickerBinding replySticker,
      @NonNull ViewHolderChatsdkMessageReplyTextBinding replyText,
      @NonNull ViewHolderChatsdkMessageReplyVideoBinding replyVideo,
      @NonNull SwipeLayout swipeLayout, @NonNull ViewHolderChatsdkMessageTextBinding text,
      @NonNull AvatarView viewHolderMessageReceivedTextSenderAvatarImageView,
      @NonNull AppCompatTextView viewHolderMessageReceivedTextSenderDisplayNameTextView) {
    this.rootView = rootView;
    this.messageReceivedSwipeLayoutLeft = messageReceivedSwipeLayoutLeft;
    this.replyAudio = replyAudio;
    this.replyFile = replyFile;
    this.replyImage = replyImage;
    this.replySticker = replySticker;
    this.replyText = replyText;
    this.replyVideo = replyVideo;
    this.swipeLayout = swipeLayout;
    this.text = text;
    this.viewHolderMessageReceivedTextSenderAvatarImageView = viewHolderMessageReceivedTextSenderAvatarImageView;
    this.viewHolderMessageReceivedTextSenderDisplayNameTextView = viewHolderMessageReceivedTextSenderDisplayNameTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent and without attaching.
   */
  @NonNull
  public static ViewHolderChatsdkMessageReceivedTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReceivedTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent but returns
    // the root itself, which bind needs.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_received_text, parent, false);
    // With attachToParent true, parent must be non-null or addView fails before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReceivedTextBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves this block with id set to the ID that failed; falling off the end is
    // impossible because the block ends in a return.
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
      // Wrapping happens as soon as the include is found, so a nested bind runs before later IDs
      // here are checked.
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

      id = R.id.text;
      View text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      ViewHolderChatsdkMessageTextBinding binding_text = ViewHolderChatsdkMessageTextBinding.bind(text);

      id = R.id.view_holder_message_received_text_sender_avatar_image_view;
      AvatarView viewHolderMessageReceivedTextSenderAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReceivedTextSenderAvatarImageView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_received_text_sender_display_name_text_view;
      AppCompatTextView viewHolderMessageReceivedTextSenderDisplayNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReceivedTextSenderDisplayNameTextView == null) {
        break missingId;
      }

      // Casting to RelativeLayout happens last; a root of another type passes every lookup and
      // then fails with ClassCastException.
      return new ViewHolderChatsdkMessageReceivedTextBinding((RelativeLayout) rootView,
          messageReceivedSwipeLayoutLeft, binding_replyAudio, binding_replyFile, binding_replyImage,
          binding_replySticker, binding_replyText, binding_replyVideo, swipeLayout, binding_text,
          viewHolderMessageReceivedTextSenderAvatarImageView,
          viewHolderMessageReceivedTextSenderDisplayNameTextView);
    }
    // getResourceName turns the numeric id into a readable name, for example package:id/text, so
    // the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
