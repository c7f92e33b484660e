/*
 * Binds a received audio-message row to typed fields. The row has eleven required children, seven
 * of them included layouts: the audio player and six reply previews. inflate loads
 * R.layout.view_holder_chatsdk_message_received_audio and passes it to bind. bind checks each
 * child in a fixed order, wraps the included ones in their own bindings, and passes the results to
 * the private constructor. All six reply layouts must be present for binding to succeed, whichever
 * one a caller later shows.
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

public final class ViewHolderChatsdkMessageReceivedAudioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included audio layout; its inner views are reached through this object,
   * not through fields here.
   */
  @NonNull
  public final ViewHolderChatsdkMessageAudioBinding audio;

  @NonNull
  public final AppCompatImageView messageReceivedSwipeLayoutLeft;

  /**
   * One of six reply-preview bindings; each is required, so the layout must include all of them
   * even if only some are visible.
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
   * SwipeLayout comes from the com.daimajia.swipe library and is looked up by id like the plain
   * views.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final AvatarView viewHolderMessageReceivedAudioSenderAvatarImageView;

  @NonNull
  public final AppCompatTextView viewHolderMessageReceivedAudioSenderDisplayNameTextView;

  /**
   * Private; instances come only from bind, which has verified every argument first.
   */
  private ViewHolderChatsdkMessageReceivedAudioBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewHolderChatsdkMessageAudioBinding audio,
      @NonNull AppCompatImageView messageReceivedSwipeLayoutLeft,
      @NonNull ViewHolderChatsdkMessageReplyAudioBinding replyAudio,
      @NonNull ViewHolderChatsdkMessageReplyFileBinding replyFile,
      @NonNull ViewHolderChatsdkMessageReplyImageBinding replyImage,
      @NonNull ViewHolderChatsdkMessageReplyStickerBinding replySticker,
      @NonNull ViewHolderChatsdkMessageReplyTextBinding replyText,
      @NonNull ViewHolderChatsdkMessageReplyVideoBinding replyVideo,
      @NonNull SwipeLayout swipeLayout,
      @NonNull AvatarView viewHolderMessageReceivedAudioSenderAvatarImageView,
      @NonNull AppCompatTextView viewHolderMessageReceivedAudioSenderDisplayNameTextView) {
    this.rootView = rootView;
    this.audio = audio;
    this.messageReceivedSwipeLayoutLeft = messageReceivedSwipeLayoutLeft;
    this.replyAudio = replyAudio;
    this.replyFile = replyFile;
    this.replyImage = replyImage;
    this.replySticker = replySticker;
    this.replyText = replyText;
    this.replyVideo = replyVideo;
    this.swipeLayout = swipeLayout;
    this.viewHolderMessageReceivedAudioSenderAvatarImageView = viewHolderMessageReceivedAudioSenderAvatarImageView;
    this.viewHolderMessageReceivedAudioSenderDisplayNameTextView = viewHolderMessageReceivedAudioSenderDisplayNameTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageReceivedAudioBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReceivedAudioBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as this layout's root; attachToParent then adds
    // it by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_received_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReceivedAudioBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the error path can name the view that was missing.
    int id;
    missingId: {
      id = R.id.audio;
      // Looks only below rootView; a null result breaks out, and the remaining lookups never run.
      View audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }
      // The nested bind can throw for a child missing inside the included audio layout, before
      // this method checks the later ids.
      ViewHolderChatsdkMessageAudioBinding binding_audio = ViewHolderChatsdkMessageAudioBinding.bind(audio);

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
      // Each reply layout is found and then bound before the next lookup, so a failure inside one
      // reply layout stops binding at that point.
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
      // The result is cast to SwipeLayout; another view class under this id fails with
      // ClassCastException, not the missing-id message.
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.view_holder_message_received_audio_sender_avatar_image_view;
      // AvatarView is cast the same way; a different class under this id would fail with
      // ClassCastException.
      AvatarView viewHolderMessageReceivedAudioSenderAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReceivedAudioSenderAvatarImageView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_received_audio_sender_display_name_text_view;
      AppCompatTextView viewHolderMessageReceivedAudioSenderDisplayNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReceivedAudioSenderDisplayNameTextView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast needs the inflated root to be a
      // RelativeLayout.
      return new ViewHolderChatsdkMessageReceivedAudioBinding((RelativeLayout) rootView,
          binding_audio, messageReceivedSwipeLayoutLeft, binding_replyAudio, binding_replyFile,
          binding_replyImage, binding_replySticker, binding_replyText, binding_replyVideo,
          swipeLayout, viewHolderMessageReceivedAudioSenderAvatarImageView,
          viewHolderMessageReceivedAudioSenderDisplayNameTextView);
    }
    // Example: if reply_sticker is missing, id still equals R.id.reply_sticker, getResourceName
    // turns it into its full name, and a NullPointerException carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
