/*
 * Binds the views of the view_reply_to layout into one object, so callers reach each child through
 * a typed final field instead of repeated lookups. The inflate overloads build the layout and hand
 * its root to bind. Bind looks up every required child by id, stops at the first absent one, and
 * passes the rest to the private constructor. The root is a RelativeLayout stored twice: as the
 * value returned by getRoot and as replyBody. Several ids come from R classes of other packages
 * rather than this module's own R.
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

public final class ViewReplyToBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView repliedMessage;

  @NonNull
  public final AvatarView replyAvatar;

  /**
   * Same object as rootView; bind casts the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout replyBody;

  @NonNull
  public final RelativeLayout replyToDetails;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final RelativeLayout thumbnail;

  @NonNull
  public final RoundedSquareImageView thumbnailPicture;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView username;

  /**
   * Only bind calls this, so each argument is either a view that lookup found or the cast root.
   */
  private ViewReplyToBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull LinearLayout content, @NonNull ImageView icon, @NonNull ImageView play,
      @NonNull TextView repliedMessage, @NonNull AvatarView replyAvatar,
      @NonNull RelativeLayout replyBody, @NonNull RelativeLayout replyToDetails,
      @NonNull LinearLayout right, @NonNull RelativeLayout thumbnail,
      @NonNull RoundedSquareImageView thumbnailPicture, @NonNull TextView type,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.icon = icon;
    this.play = play;
    this.repliedMessage = repliedMessage;
    this.replyAvatar = replyAvatar;
    this.replyBody = replyBody;
    this.replyToDetails = replyToDetails;
    this.right = right;
    this.thumbnail = thumbnail;
    this.thumbnailPicture = thumbnailPicture;
    this.type = type;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReplyToBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes get no container to build layout params from,
    // and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReplyToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the layout's own root (attachToRoot true would return the parent);
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.view_reply_to, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReplyToBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Lookups run in a fixed order, so when several views are missing the error names the first.
    // If close is found but content is not, the exception reports content's resource name and
    // never checks the later ids.
    missingId: {
      id = com.ekocustom.makro.R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = org.linusu.R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = com.syvavia.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      // findChildViewById searches only below the root, so the root is taken by cast. The cast
      // throws ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout replyBody = (RelativeLayout) rootView;

      id = com.ekocustom.makro.R.id.reply_to_details;
      RelativeLayout replyToDetails = ViewBindings.findChildViewById(rootView, id);
      if (replyToDetails == null) {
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

      id = com.ekocustom.makro.R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only when all twelve child lookups found their view.
      return new ViewReplyToBinding((RelativeLayout) rootView, close, content, icon, play,
          repliedMessage, replyAvatar, replyBody, replyToDetails, right, thumbnail,
          thumbnailPicture, type, username);
    }
    // Reached only through a break, with id still holding the id that was not found.
    // getResourceName turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
