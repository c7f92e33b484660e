/*
 * Ties the layout fragment_chatsdk_reply_message_compose_bar to six typed views: an AvatarView, an
 * image and a video-play ImageView, reply-to and message TextViews, and a cancel ImageView.
 * inflate builds the tree, attaches it to the parent only on request, and hands the root to bind.
 * bind fetches the six ids in that order below the root. It either returns a holder with all six
 * set or throws a NullPointerException naming the first absent id. The holder only references the
 * views and sets no text, images or listeners.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

/**
 * Holds the views of R.layout.fragment_chatsdk_reply_message_compose_bar. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class FragmentChatsdkReplyMessageComposeBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView composeBarReplyMessageAvatar;

  @NonNull
  public final ImageView composeBarReplyMessageImage;

  @NonNull
  public final ImageView composeBarReplyMessageVideoPlay;

  @NonNull
  public final TextView composeBarReplyMessageReplyTo;

  @NonNull
  public final TextView composeBarReplyMessageText;

  @NonNull
  public final ImageView composeBarReplyMessageCancel;

  private FragmentChatsdkReplyMessageComposeBarBinding(@NonNull LinearLayout rootView, @NonNull AvatarView composeBarReplyMessageAvatar, @NonNull ImageView composeBarReplyMessageImage, @NonNull ImageView composeBarReplyMessageVideoPlay, @NonNull TextView composeBarReplyMessageReplyTo, @NonNull TextView composeBarReplyMessageText, @NonNull ImageView composeBarReplyMessageCancel) {
    this.rootView = rootView;
    this.composeBarReplyMessageAvatar = composeBarReplyMessageAvatar;
    this.composeBarReplyMessageImage = composeBarReplyMessageImage;
    this.composeBarReplyMessageVideoPlay = composeBarReplyMessageVideoPlay;
    this.composeBarReplyMessageReplyTo = composeBarReplyMessageReplyTo;
    this.composeBarReplyMessageText = composeBarReplyMessageText;
    this.composeBarReplyMessageCancel = composeBarReplyMessageCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatsdkReplyMessageComposeBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatsdkReplyMessageComposeBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater size the root with the parent's layout
    // parameters without adding it. Attaching, if asked, follows as a separate addView, which
    // needs a non-null parent.
    View root = inflater.inflate(com.syvavia.eko.R.layout.fragment_chatsdk_reply_message_compose_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatsdkReplyMessageComposeBarBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    missingId: {
      id = com.syvavia.eko.R.id.compose_bar_reply_message_avatar;
      // The lookup's generic result is cast on assignment, so a view of a different class under
      // this id throws ClassCastException rather than breaking out of the block.
      AvatarView composeBarReplyMessageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (composeBarReplyMessageAvatar == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.compose_bar_reply_message_image;
      ImageView composeBarReplyMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (composeBarReplyMessageImage == null) {
        break missingId;
      }

      // Example: with the avatar and image present but the play icon absent, the block breaks here
      // and the message names compose_bar_reply_message_video_play.
      id = com.syvavia.eko.R.id.compose_bar_reply_message_video_play;
      ImageView composeBarReplyMessageVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (composeBarReplyMessageVideoPlay == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.compose_bar_reply_message_reply_to;
      TextView composeBarReplyMessageReplyTo = ViewBindings.findChildViewById(rootView, id);
      if (composeBarReplyMessageReplyTo == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.compose_bar_reply_message_text;
      TextView composeBarReplyMessageText = ViewBindings.findChildViewById(rootView, id);
      if (composeBarReplyMessageText == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.compose_bar_reply_message_cancel;
      ImageView composeBarReplyMessageCancel = ViewBindings.findChildViewById(rootView, id);
      if (composeBarReplyMessageCancel == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout at the top of the layout.
      return new FragmentChatsdkReplyMessageComposeBarBinding((LinearLayout) rootView, composeBarReplyMessageAvatar, composeBarReplyMessageImage, composeBarReplyMessageVideoPlay, composeBarReplyMessageReplyTo, composeBarReplyMessageText, composeBarReplyMessageCancel);
    }
    // Built only after a break, from the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
