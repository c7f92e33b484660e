/*
 * Holds typed references to the views of the audio reply layout, built by bind after it finds four
 * required children under a root. inflate turns the layout resource into a view tree and passes
 * its root to bind, and a caller may also pass an already inflated tree to bind directly. Both
 * paths end in an exception that names the first child not found, so a returned binding never
 * holds a null view.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

public final class ViewHolderChatsdkMessageReplyAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageButton viewHolderMessageAudioPlayer;

  @NonNull
  public final AppCompatImageView viewHolderMessageAudioWave;

  @NonNull
  public final AvatarView viewHolderMessageReplyAvatar;

  @NonNull
  public final AppCompatTextView viewHolderMessageReplyName;

  /**
   * Private, so bind is the only place an instance is made, and only after every lookup has
   * succeeded.
   */
  private ViewHolderChatsdkMessageReplyAudioBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageButton viewHolderMessageAudioPlayer,
      @NonNull AppCompatImageView viewHolderMessageAudioWave,
      @NonNull AvatarView viewHolderMessageReplyAvatar,
      @NonNull AppCompatTextView viewHolderMessageReplyName) {
    this.rootView = rootView;
    this.viewHolderMessageAudioPlayer = viewHolderMessageAudioPlayer;
    this.viewHolderMessageAudioWave = viewHolderMessageAudioWave;
    this.viewHolderMessageReplyAvatar = viewHolderMessageReplyAvatar;
    this.viewHolderMessageReplyName = viewHolderMessageReplyName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageReplyAudioBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until someone adds it to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReplyAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when a parent is given, so the parent only supplies layout params;
    // attaching happens separately below, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_reply_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReplyAudioBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id to throw below.
    int id;
    missingId: {
      id = R.id.view_holder_message_audio_player;
      // Lookups run in this order and the first null decides the reported id: a present player
      // with a missing wave reports the wave's id.
      AppCompatImageButton viewHolderMessageAudioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageAudioPlayer == null) {
        break missingId;
      }

      id = R.id.view_holder_message_audio_wave;
      AppCompatImageView viewHolderMessageAudioWave = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageAudioWave == null) {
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

      // Throws ClassCastException if the root of the tree is not a LinearLayoutCompat.
      return new ViewHolderChatsdkMessageReplyAudioBinding((LinearLayoutCompat) rootView,
          viewHolderMessageAudioPlayer, viewHolderMessageAudioWave, viewHolderMessageReplyAvatar,
          viewHolderMessageReplyName);
    }
    // Turns the numeric id into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
