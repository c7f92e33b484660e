/*
 * Binds the view_contact layout, whose root is a ConstraintLayout, and exposes an action icon, an
 * avatar and three text views. bind resolves the children by id in a fixed order and stops at the
 * first missing one with a NullPointerException that names it. The root itself becomes
 * contactLayout. Two of the ids come from a different R class than the others.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

public final class ViewContactBinding implements ViewBinding {
  /**
   * Same object as contactLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contactActionImageView;

  @NonNull
  public final AvatarView contactAvatarImageView;

  /**
   * Set to the root view itself, not found by id.
   */
  @NonNull
  public final ConstraintLayout contactLayout;

  @NonNull
  public final TextView contactNameTextView;

  @NonNull
  public final TextView contactRoleTextView;

  @NonNull
  public final TextView contactTitleTextView;

  private ViewContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contactActionImageView, @NonNull AvatarView contactAvatarImageView,
      @NonNull ConstraintLayout contactLayout, @NonNull TextView contactNameTextView,
      @NonNull TextView contactRoleTextView, @NonNull TextView contactTitleTextView) {
    this.rootView = rootView;
    this.contactActionImageView = contactActionImageView;
    this.contactAvatarImageView = contactAvatarImageView;
    this.contactLayout = contactLayout;
    this.contactNameTextView = contactNameTextView;
    this.contactRoleTextView = contactRoleTextView;
    this.contactTitleTextView = contactTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root rather than parent; attaching
    // is done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, which is reported below.
    int id;
    // Because id is set before each lookup, a break leaves it on the missing child; if the avatar
    // and role views are both absent, the avatar is reported since it is checked first.
    missingId: {
      id = R.id.contact_action_image_view;
      ImageView contactActionImageView = ViewBindings.findChildViewById(rootView, id);
      if (contactActionImageView == null) {
        break missingId;
      }

      id = R.id.contact_avatar_image_view;
      AvatarView contactAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatarImageView == null) {
        break missingId;
      }

      // Cast rather than looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here once both image views have been found.
      ConstraintLayout contactLayout = (ConstraintLayout) rootView;

      // The name and title ids come from com.ekocustom.makro.R while the other ids use the app's R
      // class, so the layout must use those declared ids.
      id = com.ekocustom.makro.R.id.contact_name_text_view;
      TextView contactNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactNameTextView == null) {
        break missingId;
      }

      id = R.id.contact_role_text_view;
      TextView contactRoleTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactRoleTextView == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.contact_title_text_view;
      TextView contactTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactTitleTextView == null) {
        break missingId;
      }

      return new ViewContactBinding((ConstraintLayout) rootView, contactActionImageView,
          contactAvatarImageView, contactLayout, contactNameTextView, contactRoleTextView,
          contactTitleTextView);
    }
    // Only reached through a break; getResourceName gives the readable name of the missing id for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
