/*
 * Binds the toolbar_black_with_avatar layout, a LinearLayout toolbar holding navigation and thread
 * info icons, an avatar, and title and subtitle text, to typed fields. The inflate overloads
 * create the layout and route it through bind. bind finds each child by id in order and throws on
 * the first absent one, naming it. The root serves twice, as the result of getRoot and as the
 * toolbar field.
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

import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

public final class ToolbarBlackWithAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView threadInfoIcon;

  /**
   * The same object as rootView; it is set by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final AvatarView toolbarAvatar;

  @NonNull
  public final ImageView toolbarNavigationIcon;

  @NonNull
  public final TextView toolbarSubTitleTextview;

  @NonNull
  public final TextView toolbarTitleTextview;

  /**
   * Private so the only way to get an instance is through bind's checks.
   */
  private ToolbarBlackWithAvatarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView threadInfoIcon, @NonNull LinearLayout toolbar,
      @NonNull AvatarView toolbarAvatar, @NonNull ImageView toolbarNavigationIcon,
      @NonNull TextView toolbarSubTitleTextview, @NonNull TextView toolbarTitleTextview) {
    this.rootView = rootView;
    this.threadInfoIcon = threadInfoIcon;
    this.toolbar = toolbar;
    this.toolbarAvatar = toolbarAvatar;
    this.toolbarNavigationIcon = toolbarNavigationIcon;
    this.toolbarSubTitleTextview = toolbarSubTitleTextview;
    this.toolbarTitleTextview = toolbarTitleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBlackWithAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBlackWithAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters. A true attachToParent then
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.toolbar_black_with_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBlackWithAvatarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it still names the view that was not found.
    missingId: {
      id = R.id.thread_info_icon;
      ImageView threadInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (threadInfoIcon == null) {
        break missingId;
      }

      // The toolbar is taken from the root by a cast rather than a lookup. A root that is not a
      // LinearLayout throws ClassCastException here, before the avatar and the text views are
      // searched.
      LinearLayout toolbar = (LinearLayout) rootView;

      id = com.ekocustom.makro.R.id.toolbar_avatar;
      AvatarView toolbarAvatar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAvatar == null) {
        break missingId;
      }

      id = R.id.toolbar_navigation_icon;
      ImageView toolbarNavigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNavigationIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_sub_title_textview;
      TextView toolbarSubTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubTitleTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.toolbar_title_textview;
      TextView toolbarTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextview == null) {
        break missingId;
      }

      return new ToolbarBlackWithAvatarBinding((LinearLayout) rootView, threadInfoIcon, toolbar,
          toolbarAvatar, toolbarNavigationIcon, toolbarSubTitleTextview, toolbarTitleTextview);
    }
    // For example, if the subtitle TextView is absent, the icons and avatar have already been
    // found and id holds toolbar_sub_title_textview. The message ends with that entry's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
