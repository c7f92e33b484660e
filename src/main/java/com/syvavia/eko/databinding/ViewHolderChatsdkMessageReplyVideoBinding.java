/*
 * Holds typed references to the views of the video reply layout: an avatar, a name, a rounded
 * preview image and a playback block with a play image and a duration text. inflate loads the
 * layout resource and forwards its root to bind, which finds six children in a fixed order. It
 * builds the binding only if all are present and otherwise throws naming the first one missing, so
 * no field of a returned binding is null.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.eko.views.RoundedSquareImageView;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

public final class ViewHolderChatsdkMessageReplyVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView durationTextView;

  /**
   * Typed as an image view, not a button, so any click handling relies only on what View offers.
   */
  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final LinearLayoutCompat videoPlayView;

  @NonNull
  public final AvatarView viewHolderMessageReplyAvatar;

  @NonNull
  public final AppCompatTextView viewHolderMessageReplyName;

  @NonNull
  public final RoundedSquareImageView viewHolderMessageReplyVideo;

  /**
   * Private; bind is the only place an instance is created, after all six lookups succeed.
   */
  private ViewHolderChatsdkMessageReplyVideoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView durationTextView, @NonNull AppCompatImageView playButton,
      @NonNull LinearLayoutCompat videoPlayView, @NonNull AvatarView viewHolderMessageReplyAvatar,
      @NonNull AppCompatTextView viewHolderMessageReplyName,
      @NonNull RoundedSquareImageView viewHolderMessageReplyVideo) {
    this.rootView = rootView;
    this.durationTextView = durationTextView;
    this.playButton = playButton;
    this.videoPlayView = videoPlayView;
    this.viewHolderMessageReplyAvatar = viewHolderMessageReplyAvatar;
    this.viewHolderMessageReplyName = viewHolderMessageReplyName;
    this.viewHolderMessageReplyVideo = viewHolderMessageReplyVideo;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageReplyVideoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so no container's layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReplyVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means a given parent only supplies layout params; the addView below performs
    // the attach, and fails if the flag is true and the parent is null.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_reply_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws with the root already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReplyVideoBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id to throw below.
    int id;
    missingId: {
      id = R.id.duration_text_view;
      // The three playback views are checked before the avatar, so a layout missing both the
      // duration text and the avatar reports the duration text's id.
      AppCompatTextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.play_button;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.video_play_view;
      // Must be a LinearLayoutCompat under this id, or the assignment throws ClassCastException
      // before the null check.
      LinearLayoutCompat videoPlayView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_reply_avatar;
      AvatarView viewHolderMessageReplyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReplyAvatar == null) {
        break missingId;
      }

      id = R.id.view_holder_message_reply_name;
      AppCompatTextView viewHolderMessageReplyName = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReplyName == null) {
        break missingId;
      }

      id = R.id.view_holder_message_reply_video;
      RoundedSquareImageView viewHolderMessageReplyVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReplyVideo == null) {
        break missingId;
      }

      // The root is cast only after all six children were found, so a root of the wrong type shows
      // up here instead of as a missing view.
      return new ViewHolderChatsdkMessageReplyVideoBinding((LinearLayoutCompat) rootView,
          durationTextView, playButton, videoPlayView, viewHolderMessageReplyAvatar,
          viewHolderMessageReplyName, viewHolderMessageReplyVideo);
    }
    // Turns the id that was being looked up when the block was left into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
