/*
 * Binds the view_card_user_picker_item layout: inflate builds the tree, and bind resolves six
 * children by id, including an AvatarView, a CheckBox and an AppCompatTextView, then stores them
 * with the RelativeLayout root. contactLayout is the root itself, so it and getRoot return one
 * object. Lookups run in field order, and the first one that returns null ends binding with a
 * NullPointerException naming that id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

public final class ViewCardUserPickerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView contactActionImageView;

  /**
   * Typed as AvatarView, so the view with this id in the layout must be that class or a subclass;
   * any other type fails with ClassCastException in bind.
   */
  @NonNull
  public final AvatarView contactAvatarImageView;

  @NonNull
  public final CheckBox contactCheckbox;

  @NonNull
  public final RelativeLayout contactLayout;

  @NonNull
  public final TextView contactNameTextView;

  @NonNull
  public final TextView contactTitleTextView;

  @NonNull
  public final AppCompatTextView creatorView;

  private ViewCardUserPickerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView contactActionImageView, @NonNull AvatarView contactAvatarImageView,
      @NonNull CheckBox contactCheckbox, @NonNull RelativeLayout contactLayout,
      @NonNull TextView contactNameTextView, @NonNull TextView contactTitleTextView,
      @NonNull AppCompatTextView creatorView) {
    this.rootView = rootView;
    this.contactActionImageView = contactActionImageView;
    this.contactAvatarImageView = contactAvatarImageView;
    this.contactCheckbox = contactCheckbox;
    this.contactLayout = contactLayout;
    this.contactNameTextView = contactNameTextView;
    this.contactTitleTextView = contactTitleTextView;
    this.creatorView = creatorView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardUserPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardUserPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params only; the flag below decides attaching, and a true
    // value requires a non-null parent.
    View root = inflater.inflate(R.layout.view_card_user_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardUserPickerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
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

      // Ids here are read from both com.ekocustom.makro.R and the imported R; whichever is used,
      // the value must equal the id in the inflated layout, or this lookup returns null.
      id = com.ekocustom.makro.R.id.contact_checkbox;
      CheckBox contactCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (contactCheckbox == null) {
        break missingId;
      }

      // Cast between lookups without touching id, so if a later lookup fails, id names that later
      // view; the cast itself throws ClassCastException for a non-RelativeLayout root.
      RelativeLayout contactLayout = (RelativeLayout) rootView;

      id = com.ekocustom.makro.R.id.contact_name_text_view;
      TextView contactNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactNameTextView == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.contact_title_text_view;
      TextView contactTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactTitleTextView == null) {
        break missingId;
      }

      id = R.id.creator_view;
      AppCompatTextView creatorView = ViewBindings.findChildViewById(rootView, id);
      if (creatorView == null) {
        break missingId;
      }

      return new ViewCardUserPickerItemBinding((RelativeLayout) rootView, contactActionImageView,
          contactAvatarImageView, contactCheckbox, contactLayout, contactNameTextView,
          contactTitleTextView, creatorView);
    }
    // Worked case: with the checkbox absent, the action image and avatar are found, the third
    // lookup breaks with id set to contact_checkbox, and the name, title and creator views are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
