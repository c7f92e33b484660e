/*
 * Binds the toolbar_black_with_avatar_v2 layout, a RelativeLayout toolbar holding two ViewStub
 * placeholders, an AvatarViewV2 and a navigation icon. inflate creates the layout and passes it to
 * bind, which checks each child id in turn and throws on the first one missing. The stubs are
 * bound as ViewStub references only. This class never inflates them, so their content exists only
 * after a caller does.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarViewV2;

public final class ToolbarBlackWithAvatarV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Once a ViewStub is inflated it is replaced in the tree, so this field then no longer points at
   * a view in the hierarchy. The inflated content must be taken from the value the stub's inflate
   * returns.
   */
  @NonNull
  public final ViewStub chatHeaderCenterLayout;

  @NonNull
  public final ViewStub chatHeaderDefaultLayout;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final AvatarViewV2 toolbarAvatar;

  @NonNull
  public final ImageView toolbarNavigationIcon;

  private ToolbarBlackWithAvatarV2Binding(@NonNull RelativeLayout rootView,
      @NonNull ViewStub chatHeaderCenterLayout, @NonNull ViewStub chatHeaderDefaultLayout,
      @NonNull RelativeLayout toolbar, @NonNull AvatarViewV2 toolbarAvatar,
      @NonNull ImageView toolbarNavigationIcon) {
    this.rootView = rootView;
    this.chatHeaderCenterLayout = chatHeaderCenterLayout;
    this.chatHeaderDefaultLayout = chatHeaderDefaultLayout;
    this.toolbar = toolbar;
    this.toolbarAvatar = toolbarAvatar;
    this.toolbarNavigationIcon = toolbarNavigationIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBlackWithAvatarV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBlackWithAvatarV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters. Attaching is done by hand
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_black_with_avatar_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBlackWithAvatarV2Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so a break leaves it naming the missing child.
    missingId: {
      id = R.id.chat_header_center_layout;
      ViewStub chatHeaderCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatHeaderCenterLayout == null) {
        break missingId;
      }

      id = R.id.chat_header_default_layout;
      ViewStub chatHeaderDefaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatHeaderDefaultLayout == null) {
        break missingId;
      }

      // The root doubles as the toolbar field. A root of another type throws ClassCastException
      // here, once both stubs have been found.
      RelativeLayout toolbar = (RelativeLayout) rootView;

      id = com.ekocustom.makro.R.id.toolbar_avatar;
      AvatarViewV2 toolbarAvatar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAvatar == null) {
        break missingId;
      }

      id = R.id.toolbar_navigation_icon;
      ImageView toolbarNavigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNavigationIcon == null) {
        break missingId;
      }

      return new ToolbarBlackWithAvatarV2Binding((RelativeLayout) rootView,
          chatHeaderCenterLayout, chatHeaderDefaultLayout, toolbar, toolbarAvatar,
          toolbarNavigationIcon);
    }
    // Reached only by a break. For example, if both stubs exist but the avatar does not, the error
    // names the toolbar_avatar entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
