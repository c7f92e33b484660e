/*
 * Binds the views of the view_reply_to_inbox layout into one object with a typed final field per
 * required child. Inflate builds the layout and passes its root to bind. Bind checks eleven child
 * ids in turn and either builds the binding or throws naming the first absent view. As in the
 * plain reply layout, the root RelativeLayout serves both as getRoot's result and as replyBody.
 * Ids are drawn from this module's R and from R classes of other packages.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.eko.views.RoundedSquareImageView;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

public final class ViewReplyToInboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView repliedMessage;

  @NonNull
  public final AvatarView replyAvatar;

  /**
   * Same object as rootView; it is the layout's root, not a separate child.
   */
  @NonNull
  public final RelativeLayout replyBody;

  @NonNull
  public final LinearLayout replyToInboxDetails;

  @NonNull
  public final ImageView replyToSmallIcon;

  @NonNull
  public final TextView replyToType;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final RelativeLayout thumbnail;

  @NonNull
  public final RoundedSquareImageView thumbnailPicture;

  @NonNull
  public final TextView username;

  /**
   * Private, so the only way to obtain an instance is through bind, directly or via inflate.
   */
  private ViewReplyToInboxBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout content,
      @NonNull ImageView play, @NonNull TextView repliedMessage, @NonNull AvatarView replyAvatar,
      @NonNull RelativeLayout replyBody, @NonNull LinearLayout replyToInboxDetails,
      @NonNull ImageView replyToSmallIcon, @NonNull TextView replyToType,
      @NonNull LinearLayout right, @NonNull RelativeLayout thumbnail,
      @NonNull RoundedSquareImageView thumbnailPicture, @NonNull TextView username) {
    this.rootView = rootView;
    this.content = content;
    this.play = play;
    this.repliedMessage = repliedMessage;
    this.replyAvatar = replyAvatar;
    this.replyBody = replyBody;
    this.replyToInboxDetails = replyToInboxDetails;
    this.replyToSmallIcon = replyToSmallIcon;
    this.replyToType = replyToType;
    this.right = right;
    this.thumbnail = thumbnail;
    this.thumbnailPicture = thumbnailPicture;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReplyToInboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so root layout_* attributes have no container to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReplyToInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false keeps the parent's layout params on the root yet
    // returns the root itself; attachment follows as a separate step.
    View root = inflater.inflate(R.layout.view_reply_to_inbox, parent, false);
    // When true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReplyToInboxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this block with id still set, skipping every later lookup.
    // So only the first missing view in this order is reported: if content and play are both
    // absent, the message names content.
    missingId: {
      id = org.linusu.R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.replied_message;
      TextView repliedMessage = ViewBindings.findChildViewById(rootView, id);
      if (repliedMessage == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.reply_avatar;
      AvatarView replyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (replyAvatar == null) {
        break missingId;
      }

      // No lookup here: findChildViewById looks only below the root, so the root is cast instead.
      // The cast throws ClassCastException if the inflated root is not a RelativeLayout.
      RelativeLayout replyBody = (RelativeLayout) rootView;

      id = com.ekocustom.makro.R.id.reply_to_inbox_details;
      LinearLayout replyToInboxDetails = ViewBindings.findChildViewById(rootView, id);
      if (replyToInboxDetails == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.reply_to_small_icon;
      ImageView replyToSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyToSmallIcon == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.reply_to_type;
      TextView replyToType = ViewBindings.findChildViewById(rootView, id);
      if (replyToType == null) {
        break missingId;
      }

      id = R.id.right;
      LinearLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.thumbnail;
      RelativeLayout thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.thumbnail_picture;
      RoundedSquareImageView thumbnailPicture = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailPicture == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned a view.
      return new ViewReplyToInboxBinding((RelativeLayout) rootView, content, play, repliedMessage,
          replyAvatar, replyBody, replyToInboxDetails, replyToSmallIcon, replyToType, right,
          thumbnail, thumbnailPicture, username);
    }
    // id still holds the value set before the failed lookup, which getResourceName turns into a
    // readable package:type/name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
