/*
 * Binds the toolbar_card layout, a RelativeLayout holding left, mid and right avatars, a
 * more-avatar container and text view, a card toolbar avatar container and a plus icon, to typed
 * fields. Both inflate overloads build the layout and call bind. bind looks up the seven children
 * by id in a fixed order and throws on the first one absent. Each child id is read from a
 * different R class than the one supplying the layout id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

public final class ToolbarCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cardMoreAvatarContainer;

  @NonNull
  public final TextView cardMoreAvatarTextview;

  @NonNull
  public final RelativeLayout cardToolbarAvatarContainer;

  @NonNull
  public final AvatarView leftAvatar;

  @NonNull
  public final AvatarView midAvatar;

  /**
   * Bound as a RelativeLayout; a view of another type under this id fails with ClassCastException
   * at the lookup's assignment.
   */
  @NonNull
  public final RelativeLayout plusIcon;

  @NonNull
  public final AvatarView rightAvatar;

  /**
   * Private so every instance has passed bind's non-null checks for all seven views.
   */
  private ToolbarCardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardMoreAvatarContainer, @NonNull TextView cardMoreAvatarTextview,
      @NonNull RelativeLayout cardToolbarAvatarContainer, @NonNull AvatarView leftAvatar,
      @NonNull AvatarView midAvatar, @NonNull RelativeLayout plusIcon,
      @NonNull AvatarView rightAvatar) {
    this.rootView = rootView;
    this.cardMoreAvatarContainer = cardMoreAvatarContainer;
    this.cardMoreAvatarTextview = cardMoreAvatarTextview;
    this.cardToolbarAvatarContainer = cardToolbarAvatarContainer;
    this.leftAvatar = leftAvatar;
    this.midAvatar = midAvatar;
    this.plusIcon = plusIcon;
    this.rightAvatar = rightAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here, because attachToRoot is false. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.toolbar_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run container, text view, avatar container, left, mid, plus icon, right. If both
    // mid_avatar and plus_icon are absent, only mid_avatar is reported, because the block breaks
    // at the first failure.
    missingId: {
      id = com.ekocustom.makro.R.id.card_more_avatar_container;
      RelativeLayout cardMoreAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardMoreAvatarContainer == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_more_avatar_textview;
      TextView cardMoreAvatarTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardMoreAvatarTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_toolbar_avatar_container;
      RelativeLayout cardToolbarAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardToolbarAvatarContainer == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.left_avatar;
      AvatarView leftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (leftAvatar == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.mid_avatar;
      AvatarView midAvatar = ViewBindings.findChildViewById(rootView, id);
      if (midAvatar == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.plus_icon;
      RelativeLayout plusIcon = ViewBindings.findChildViewById(rootView, id);
      if (plusIcon == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.right_avatar;
      AvatarView rightAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rightAvatar == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a wrong root type shows up as
      // ClassCastException, never as the missing-view error.
      return new ToolbarCardBinding((RelativeLayout) rootView, cardMoreAvatarContainer,
          cardMoreAvatarTextview, cardToolbarAvatarContainer, leftAvatar, midAvatar, plusIcon,
          rightAvatar);
    }
    // id still holds the id of the failed lookup, and getResourceName turns it into the
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
