/*
 * Inflates or wraps the view_holder_chatsdk_user_reaction_item layout and holds its root
 * LinearLayout with three required children: an AvatarView and two TextViews. The inflate
 * overloads create the tree and defer to bind, which looks up the avatar, then the name text, then
 * the other text. It throws with the first missing id's resource name, so a returned binding has
 * all three fields set.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

/**
 * Holds the views of R.layout.view_holder_chatsdk_user_reaction_item. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewHolderChatsdkUserReactionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under view_holder_user_reaction_avatar must be an AvatarView, or the generic lookup's
   * result fails its cast on assignment in bind.
   */
  @NonNull
  public final AvatarView viewHolderUserReactionAvatar;

  @NonNull
  public final TextView viewHolderUserReactionNameTextView;

  @NonNull
  public final TextView viewHolderUserReactionTextView;

  private ViewHolderChatsdkUserReactionItemBinding(@NonNull LinearLayout rootView, @NonNull AvatarView viewHolderUserReactionAvatar, @NonNull TextView viewHolderUserReactionNameTextView, @NonNull TextView viewHolderUserReactionTextView) {
    this.rootView = rootView;
    this.viewHolderUserReactionAvatar = viewHolderUserReactionAvatar;
    this.viewHolderUserReactionNameTextView = viewHolderUserReactionNameTextView;
    this.viewHolderUserReactionTextView = viewHolderUserReactionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkUserReactionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkUserReactionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; parent supplies layout parameters. The view is added to parent only
    // when attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_holder_chatsdk_user_reaction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkUserReactionItemBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // A null from any lookup breaks out here with id naming that lookup, so later lookups are
    // skipped.
    missingId: {
      id = com.syvavia.eko.R.id.view_holder_user_reaction_avatar;
      AvatarView viewHolderUserReactionAvatar = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderUserReactionAvatar == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.view_holder_user_reaction_name_text_view;
      TextView viewHolderUserReactionNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderUserReactionNameTextView == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.view_holder_user_reaction_text_view;
      TextView viewHolderUserReactionTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderUserReactionTextView == null) {
        break missingId;
      }

      // Reached only after all three lookups return views; the root must be a LinearLayout for the
      // cast.
      return new ViewHolderChatsdkUserReactionItemBinding((LinearLayout) rootView, viewHolderUserReactionAvatar, viewHolderUserReactionNameTextView, viewHolderUserReactionTextView);
    }
    // For example, a layout without view_holder_user_reaction_name_text_view yields Missing
    // required view with ID: followed by its package:id/view_holder_user_reaction_name_text_view
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
