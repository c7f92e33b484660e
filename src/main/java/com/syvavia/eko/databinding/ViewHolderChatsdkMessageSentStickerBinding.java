/*
 * Holds the views of a sent sticker message row, whose root is a SwipeLayout, as typed final
 * fields. Both inflate methods end in bind, and callers that already have the row view can call
 * bind directly. bind looks up each required child by id in a fixed order. It wraps the six reply
 * sub-layouts and the sticker sub-layout in their own bindings and builds the instance through the
 * private constructor. A missing id stops the lookups and raises an exception that names that id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.syvavia.eko.R;

/**
 * @noinspection NullableProblems
 */
public final class ViewHolderChatsdkMessageSentStickerBinding implements ViewBinding {
  /**
   * Holds the same SwipeLayout instance as swipeLayout, because bind passes the root for both
   * arguments.
   */
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final AppCompatImageView messageSentSwipeLayoutRight;

  /**
   * This and the other five reply bindings are always set. bind fails if the root view of any of
   * them is missing, even though the row holds a single sticker.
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
   * Nested binding for the sticker content itself, bound from the view with id sticker.
   */
  @NonNull
  public final ViewHolderChatsdkMessageStickerBinding sticker;

  /**
   * This is the root cast to SwipeLayout, not a child found by id.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  private ViewHolderChatsdkMessageSentStickerBinding(@NonNull SwipeLayout rootView,
      @NonNull RelativeLayout mainContent, @NonNull AppCompatImageView messageSentSwipeLayoutRight,
      @NonNull ViewHolderChatsdkMessageReplyAudioBinding replyAudio,
      @NonNull ViewHolderChatsdkMessageReplyFileBinding replyFile,
      @NonNull ViewHolderChatsdkMessageReplyImageBinding replyImage,
      @NonNull ViewHolderChatsdkMessageReplyStickerBinding replySticker,
      @NonNull ViewHolderChatsdkMessageReplyTextBinding replyText,
      @NonNull ViewHolderChatsdkMessageReplyVideoBinding replyVideo,
      @NonNull ViewHolderChatsdkMessageStickerBinding sticker,
      @NonNull SwipeLayout swipeLayout) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.messageSentSwipeLayoutRight = messageSentSwipeLayoutRight;
    this.replyAudio = replyAudio;
    this.replyFile = replyFile;
    this.replyImage = replyImage;
    this.replySticker = replySticker;
    this.replyText = replyText;
    this.replyVideo = replyVideo;
    this.sticker = sticker;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ViewHolderChatsdkMessageSentStickerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageSentStickerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the parent supply layout params, while attaching is done separately
    // by addView. Passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_sent_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout that lacks any required id fails at inflation time.
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageSentStickerBinding bind(@NonNull View rootView) {
    // Holds the id being searched for. When a lookup returns null, break leaves the labelled block
    // with id still set to the missing view.
    int id;
    // The first null ends the block, so only that id is reported. For example, if main_content and
    // message_sent_swipe_layout_right are found but reply_audio is not, the exception names
    // reply_audio and no later id is checked.
    missingId: {
      id = R.id.main_content;
      RelativeLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.message_sent_swipe_layout_right;
      AppCompatImageView messageSentSwipeLayoutRight = ViewBindings.findChildViewById(rootView, id);
      if (messageSentSwipeLayoutRight == null) {
        break missingId;
      }

      id = R.id.reply_audio;
      View replyAudio = ViewBindings.findChildViewById(rootView, id);
      if (replyAudio == null) {
        break missingId;
      }
      // Delegates to the nested binding's own bind on the found sub-root, and any exception it
      // throws propagates out of this method.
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

      // This cast is unchecked. A root that is not a SwipeLayout throws ClassCastException here,
      // but only after all eight id lookups have passed.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      return new ViewHolderChatsdkMessageSentStickerBinding((SwipeLayout) rootView, mainContent,
          messageSentSwipeLayoutRight, binding_replyAudio, binding_replyFile, binding_replyImage, binding_replySticker, binding_replyText, binding_replyVideo, binding_sticker,
          swipeLayout);
    }
    // Reached only through a break, so id is the first missing view. getResourceName turns the
    // numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported with an exception instead of a null field, so every field of a
    // returned binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
