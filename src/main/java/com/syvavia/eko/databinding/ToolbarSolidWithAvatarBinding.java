/*
 * Binds the toolbar_solid_with_avatar layout, whose root LinearLayout doubles as the toolbar. An
 * avatar view, a back image and a title text view are found beneath it. The layout comes from this
 * module's R class, but the three child ids come from com.ekocustom.makro.R, so the layout has to
 * use those ids. Both inflate overloads end in bind.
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

public final class ToolbarSolidWithAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final AvatarView toolbarAvatar;

  @NonNull
  public final ImageView toolbarBackHome;

  @NonNull
  public final TextView toolbarTitleTextview;

  /**
   * Private and reached only from bind once all three children are found, so every field is
   * non-null.
   */
  private ToolbarSolidWithAvatarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout toolbar, @NonNull AvatarView toolbarAvatar,
      @NonNull ImageView toolbarBackHome, @NonNull TextView toolbarTitleTextview) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarAvatar = toolbarAvatar;
    this.toolbarBackHome = toolbarBackHome;
    this.toolbarTitleTextview = toolbarTitleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSolidWithAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static ToolbarSolidWithAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_solid_with_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSolidWithAvatarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // before any child is searched. The toolbar field and getRoot() return the same view.
      LinearLayout toolbar = (LinearLayout) rootView;

      id = com.ekocustom.makro.R.id.toolbar_avatar;
      AvatarView toolbarAvatar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAvatar == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.toolbar_back_home;
      ImageView toolbarBackHome = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackHome == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.toolbar_title_textview;
      TextView toolbarTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextview == null) {
        break missingId;
      }

      return new ToolbarSolidWithAvatarBinding((LinearLayout) rootView, toolbar, toolbarAvatar,
          toolbarBackHome, toolbarTitleTextview);
    }
    // Only a break reaches here, and id then holds the first absent child's id. For example, it is
    // toolbar_back_home when the avatar was found but the back image was not; its full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
