/*
 * Binds the views of the horizontal selected-user row layout: an AvatarView, an ImageView and a
 * TextView inside a LinearLayout root. An instance comes either from an inflate overload, which
 * inflates the layout and hands its root to bind, or from calling bind on a view that is already
 * inflated. bind looks up the three children in a fixed order and either returns a binding that
 * holds all of them or throws, naming the first id it could not find.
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
 * Holds the views of R.layout.view_holder_select_users_horizontal_user. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewHolderSelectUsersHorizontalUserBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot. bind casts the view it is given to
   * LinearLayout, so a root of any other type fails there with a ClassCastException before any
   * binding exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView viewHolderHorizontalUserAvatarImageView;

  @NonNull
  public final ImageView viewHolderHorizontalUserDeleteButton;

  @NonNull
  public final TextView viewHolderHorizontalUserDisplayNameTextView;

  private ViewHolderSelectUsersHorizontalUserBinding(@NonNull LinearLayout rootView, @NonNull AvatarView viewHolderHorizontalUserAvatarImageView, @NonNull ImageView viewHolderHorizontalUserDeleteButton, @NonNull TextView viewHolderHorizontalUserDisplayNameTextView) {
    this.rootView = rootView;
    this.viewHolderHorizontalUserAvatarImageView = viewHolderHorizontalUserAvatarImageView;
    this.viewHolderHorizontalUserDeleteButton = viewHolderHorizontalUserDeleteButton;
    this.viewHolderHorizontalUserDisplayNameTextView = viewHolderHorizontalUserDisplayNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderSelectUsersHorizontalUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent, so callers that
    // later add it to a container must supply their own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderSelectUsersHorizontalUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told false even when attaching, so it returns the layout's own root rather
    // than parent, which is the view bind needs. parent still supplies layout params, and the root
    // is then added by hand below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_holder_select_users_horizontal_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderSelectUsersHorizontalUserBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return, leaving id on the
    // view that was missing. For example, if the avatar is found but the delete button is not, the
    // message names view_holder_horizontal_user_delete_button and the display name is never
    // searched for.
    missingId: {
      id = com.syvavia.eko.R.id.view_holder_horizontal_user_avatar_image_view;
      AvatarView viewHolderHorizontalUserAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderHorizontalUserAvatarImageView == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.view_holder_horizontal_user_delete_button;
      ImageView viewHolderHorizontalUserDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderHorizontalUserDeleteButton == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.view_holder_horizontal_user_display_name_text_view;
      TextView viewHolderHorizontalUserDisplayNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderHorizontalUserDisplayNameTextView == null) {
        break missingId;
      }

      return new ViewHolderSelectUsersHorizontalUserBinding((LinearLayout) rootView, viewHolderHorizontalUserAvatarImageView, viewHolderHorizontalUserDeleteButton, viewHolderHorizontalUserDisplayNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
