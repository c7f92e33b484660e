/*
 * Maps the layout of a sent image message onto final, typed fields so the rest of the code can use
 * its views directly. inflate builds the tree, optionally attaches it by hand, and hands the root
 * to bind. bind walks the required ids in a set order, binds the image sub-layout and six reply
 * sub-layouts through their own binding classes, and calls the private constructor only when
 * nothing is missing. Unlike the other ids, the image id is taken from org.linusu.R, while the
 * layout and every other id come from the app's R. A missing view ends the walk with a
 * NullPointerException naming that view.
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

public final class ViewHolderChatsdkMessageSentImageBinding implements ViewBinding {
  /**
   * Requires a SwipeLayout root; bind's cast rejects any other root type with ClassCastException.
   */
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final ViewHolderChatsdkMessageImageBinding image;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final AppCompatImageView messageSentSwipeLayoutRight;

  /**
   * The six reply bindings are all required, so each is present on every instance no matter which
   * one a message uses.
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
   * Points to the same object as rootView, since bind supplies a single cast root for both.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  /**
   * Private, so every instance comes from bind with all views already checked for presence.
   */
  private ViewHolderChatsdkMessageSentImageBinding(@NonNull SwipeLayout rootView,
      @NonNull ViewHolderChatsdkMessageImageBinding image, @NonNull RelativeLayout mainContent,
      @NonNull AppCompatImageView messageSentSwipeLayoutRight,
      @NonNull ViewHolderChatsdkMessageReplyAudioBinding replyAudio,
      @NonNull ViewHolderChatsdkMessageReplyFileBinding replyFile,
      @NonNull ViewHolderChatsdkMessageReplyImageBinding replyImage,
      @NonNull ViewHolderChatsdkMessageReplyStickerBinding replySticker,
      @NonNull ViewHolderChatsdkMessageReplyTextBinding replyText,
      @NonNull ViewHolderChatsdkMessageReplyVideoBinding replyVideo,
      @NonNull SwipeLayout swipeLayout) {
    this.rootView = rootView;
    this.image = image;
    this.mainContent = mainContent;
    this.messageSentSwipeLayoutRight = messageSentSwipeLayoutRight;
    this.replyAudio = replyAudio;
    this.replyFile = replyFile;
    this.replyImage = replyImage;
    this.replySticker = replySticker;
    this.replyText = replyText;
    this.replyVideo = replyVideo;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageSentImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageSentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; attaching, when asked, is
    // done by the addView call below.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_sent_image, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageSentImageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The block returns on success, so the statements after it run only after some lookup breaks
    // out with its id in id.
    missingId: {
      // This id comes from org.linusu.R; a layout whose image view carries a different id fails
      // the lookup and throws here.
      id = org.linusu.R.id.image;
      View image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      // The image sub-layout is bound right away, so any failure inside it occurs before
      // main_content and the reply ids are checked.
      ViewHolderChatsdkMessageImageBinding binding_image = ViewHolderChatsdkMessageImageBinding.bind(image);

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

      // Casting fails with ClassCastException when the root is not a SwipeLayout, before any
      // binding is created.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      return new ViewHolderChatsdkMessageSentImageBinding((SwipeLayout) rootView, binding_image,
          mainContent, messageSentSwipeLayoutRight, binding_replyAudio, binding_replyFile,
          binding_replyImage, binding_replySticker, binding_replyText, binding_replyVideo,
          swipeLayout);
    }
    // The qualified package:type/entry name identifies which view is absent from the inflated
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
