/*
 * Holds the views of a sent video message row, whose root is a SwipeLayout, as typed final fields.
 * Both inflate methods end in bind. bind looks up each required child by id in a fixed order,
 * wraps the six reply sub-layouts and the video sub-layout in their own bindings, and builds the
 * instance through the private constructor. The first missing id stops the lookups and is reported
 * in a NullPointerException. The root is cast before the video lookup.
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
public final class ViewHolderChatsdkMessageSentVideoBinding implements ViewBinding {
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
   * them is missing.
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
   * Nested binding for the video content, bound from the view with id video.
   */
  @NonNull
  public final ViewHolderChatsdkMessageVideoBinding video;

  private ViewHolderChatsdkMessageSentVideoBinding(@NonNull SwipeLayout rootView,
      @NonNull RelativeLayout mainContent, @NonNull AppCompatImageView messageSentSwipeLayoutRight,
      @NonNull ViewHolderChatsdkMessageReplyAudioBinding replyAudio,
      @NonNull ViewHolderChatsdkMessageReplyFileBinding replyFile,
      @NonNull ViewHolderChatsdkMessageReplyImageBinding replyImage,
      @NonNull ViewHolderChatsdkMessageReplyStickerBinding replySticker,
      @NonNull ViewHolderChatsdkMessageReplyTextBinding replyText,
      @NonNull ViewHolderChatsdkMessageReplyVideoBinding replyVideo,
      @NonNull SwipeLayout swipeLayout, @NonNull ViewHolderChatsdkMessageVideoBinding video) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.messageSentSwipeLayoutRight = messageSentSwipeLayoutRight;
    this.replyAudio = replyAudio;
    this.replyFile = replyFile;
    this.replyImage = replyImage;
    this.replySticker = replySticker;
    this.replyText = replyText;
    this.replyVideo = replyVideo;
    this.swipeLayout = swipeLayout;
    this.video = video;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageSentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageSentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag still lets parent supply layout params, and attaching is left to addView.
    // attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_sent_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout that lacks any required id fails during inflation.
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageSentVideoBinding bind(@NonNull View rootView) {
    // Holds the id being searched for. On a null lookup, break exits the labelled block with id
    // still naming the missing view.
    int id;
    // Lookups run top to bottom and the first null ends the block. For example, if reply_image and
    // video are both absent, only reply_image is reported.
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
      // Delegates to the nested binding's bind on the found sub-root, and any exception it throws
      // propagates from here.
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

      // This unchecked cast runs before the video lookup. A root that is not a SwipeLayout throws
      // ClassCastException even when video is also missing.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      id = R.id.video;
      View video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }
      ViewHolderChatsdkMessageVideoBinding binding_video = ViewHolderChatsdkMessageVideoBinding.bind(video);

      return new ViewHolderChatsdkMessageSentVideoBinding((SwipeLayout) rootView, mainContent,
          messageSentSwipeLayoutRight, binding_replyAudio, binding_replyFile, binding_replyImage, binding_replySticker, binding_replyText, binding_replyVideo, swipeLayout,
          binding_video);
    }
    // Reached only through a break. getResourceName converts the first missing id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises an exception instead of leaving a null field, so a returned binding
    // has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
