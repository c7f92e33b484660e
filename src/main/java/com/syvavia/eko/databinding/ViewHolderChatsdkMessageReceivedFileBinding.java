/*
 * Connects the views in the layout view_holder_chatsdk_message_received_file to typed fields, so
 * callers do not need repeated id lookups. Callers get an instance from inflate, which inflates
 * the layout and hands its root to bind, or they call bind on a root they already hold. bind looks
 * up each required child in a fixed order and wraps each included sub-layout in that sub-layout's
 * own binding. It then either builds the object with every reference set or throws, naming the
 * first id it could not find. All references are final, so they keep pointing at the views found
 * at bind time.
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
 * Holds one reference per required child of the layout. Only bind creates instances, because the
 * constructor is private.
 */
public final class ViewHolderChatsdkMessageReceivedFileBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts it to RelativeLayout before
   * storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding for the included file-content sub-layout. Its own bind builds it, so children inside
   * that include are checked too.
   */
  @NonNull
  public final ViewHolderChatsdkMessageFileBinding file;

  @NonNull
  public final AppCompatImageView messageReceivedSwipeLayoutLeft;

  /**
   * Each reply* field wraps an included sub-layout. All six are required, so a layout that lacks
   * any one of them fails in bind.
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
  public final AvatarView viewHolderMessageReceivedFileSenderAvatarImageView;

  @NonNull
  public final AppCompatTextView viewHolderMessageReceivedFileSenderDisplayNameTextView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument here is null.
   */
  private ViewHolderChatsdkMessageReceivedFileBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewHolderChatsdkMessageFileBinding file,
      @NonNull AppCompatImageView messageReceivedSwipeLayoutLeft,
      @NonNull ViewHolderChatsdkMessageReplyAudioBinding replyAudio,
      @NonNull ViewHolderChatsdkMessageReplyFileBinding replyFile,
      @NonNull ViewHolderChatsdkMessageReplyImageBinding replyImage,
      @NonNull ViewHolderChatsdkMessageReplyStickerBinding replySticker,
      @NonNull ViewHolderChatsdkMessageReplyTextBinding replyText,
      @NonNull ViewHolderChatsdkMessageReplyVideoBinding replyVideo, @NonNull SwipeLayout swipeLayout,
      @NonNull AvatarView viewHolderMessageReceivedFileSenderAvatarImageView,
      @NonNull AppCompatTextView viewHolderMessageReceivedFileSenderDisplayNameTextView) {
    this.rootView = rootView;
    this.file = file;
    this.messageReceivedSwipeLayoutLeft = messageReceivedSwipeLayoutLeft;
    this.replyAudio = replyAudio;
    this.replyFile = replyFile;
    this.replyImage = replyImage;
    this.replySticker = replySticker;
    this.replyText = replyText;
    this.replyVideo = replyVideo;
    this.swipeLayout = swipeLayout;
    this.viewHolderMessageReceivedFileSenderAvatarImageView = viewHolderMessageReceivedFileSenderAvatarImageView;
    this.viewHolderMessageReceivedFileSenderDisplayNameTextView = viewHolderMessageReceivedFileSenderDisplayNameTextView;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout. The result is the same object that bind
   * received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageReceivedFileBinding inflate(@NonNull LayoutInflater inflater
      ) {
    // Passing a null parent means the root's layout_ attributes get no LayoutParams from a parent,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReceivedFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. The parent, when given, still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_received_file, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so a missing child is reported only once the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReceivedFileBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    // Every successful path returns from inside this labeled block. Reaching the lines after it
    // therefore means a lookup failed, and id holds that child's id.
    missingId: {
      id = R.id.file;
      // findChildViewById searches the children of rootView and their descendants, but never
      // rootView itself.
      View file = ViewBindings.findChildViewById(rootView, id);
      if (file == null) {
        break missingId;
      }
      // This nested bind can throw on its own for a child missing inside the included layout, and
      // that error names the inner id.
      ViewHolderChatsdkMessageFileBinding binding_file = ViewHolderChatsdkMessageFileBinding.bind(file);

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
      // The lookup's type comes from the assignment. A view with this id but a different class
      // fails with ClassCastException, not with the missing-view error.
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.view_holder_message_received_file_sender_avatar_image_view;
      AvatarView viewHolderMessageReceivedFileSenderAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReceivedFileSenderAvatarImageView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_received_file_sender_display_name_text_view;
      AppCompatTextView viewHolderMessageReceivedFileSenderDisplayNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReceivedFileSenderDisplayNameTextView == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout. Any other root type throws
      // ClassCastException here.
      return new ViewHolderChatsdkMessageReceivedFileBinding((RelativeLayout) rootView, binding_file,
          messageReceivedSwipeLayoutLeft, binding_replyAudio, binding_replyFile, binding_replyImage,
          binding_replySticker, binding_replyText, binding_replyVideo, swipeLayout,
          viewHolderMessageReceivedFileSenderAvatarImageView,
          viewHolderMessageReceivedFileSenderDisplayNameTextView);
    }
    // id still holds the last id tried. For example, if only reply_text is absent, the earlier
    // lookups pass, the block breaks at reply_text, and the message gives reply_text's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
