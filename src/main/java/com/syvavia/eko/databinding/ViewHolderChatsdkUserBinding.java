/*
 * Exposes typed references to the user row's RelativeLayout root and to its avatar, check box,
 * display-name text and more icon. Both inflate overloads end in bind. bind resolves each child by
 * id in a fixed order and either returns a fully populated instance or throws an exception naming
 * the first id it could not find. bind can also be called directly on an already inflated view.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

public final class ViewHolderChatsdkUserBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView viewHolderUserAvatarImageView;

  @NonNull
  public final AppCompatCheckBox viewHolderUserCheckBox;

  @NonNull
  public final AppCompatTextView viewHolderUserDisplayNameTextView;

  @NonNull
  public final AppCompatImageView viewHolderUserMoreIcon;

  private ViewHolderChatsdkUserBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView viewHolderUserAvatarImageView,
      @NonNull AppCompatCheckBox viewHolderUserCheckBox,
      @NonNull AppCompatTextView viewHolderUserDisplayNameTextView,
      @NonNull AppCompatImageView viewHolderUserMoreIcon) {
    this.rootView = rootView;
    this.viewHolderUserAvatarImageView = viewHolderUserAvatarImageView;
    this.viewHolderUserCheckBox = viewHolderUserCheckBox;
    this.viewHolderUserDisplayNameTextView = viewHolderUserDisplayNameTextView;
    this.viewHolderUserMoreIcon = viewHolderUserMoreIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment.
   */
  @NonNull
  public static ViewHolderChatsdkUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the row root rather than parent. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkUserBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and names the missing
    // view.
    int id;
    missingId: {
      id = R.id.view_holder_user_avatar_image_view;
      AvatarView viewHolderUserAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderUserAvatarImageView == null) {
        break missingId;
      }

      id = R.id.view_holder_user_check_box;
      AppCompatCheckBox viewHolderUserCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderUserCheckBox == null) {
        break missingId;
      }

      id = R.id.view_holder_user_display_name_text_view;
      AppCompatTextView viewHolderUserDisplayNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderUserDisplayNameTextView == null) {
        break missingId;
      }

      id = R.id.view_holder_user_more_icon;
      AppCompatImageView viewHolderUserMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderUserMoreIcon == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null. The cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ViewHolderChatsdkUserBinding((RelativeLayout) rootView,
          viewHolderUserAvatarImageView, viewHolderUserCheckBox, viewHolderUserDisplayNameTextView,
          viewHolderUserMoreIcon);
    }
    // getResourceName converts the int id into a name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
