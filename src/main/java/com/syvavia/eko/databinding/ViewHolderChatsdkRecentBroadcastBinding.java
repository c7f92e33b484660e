/*
 * Gives typed, non-null access to the seven child views of the recent broadcast row layout, whose
 * root is a ConstraintLayout. Inflating loads R.layout.view_holder_chatsdk_recent_broadcast and
 * passes the root to bind. bind finds each child by id in a fixed order and builds the binding
 * through the private constructor. Unlike the message row bindings, none of the children is
 * wrapped in a nested binding. If any child is absent, bind throws with the name of the first
 * missing id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.chatsdk.message.view.BadgeChatsView;
import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

/**
 * Every instance comes from bind because the constructor is private, so all seven fields hold
 * views that were found.
 */
public final class ViewHolderChatsdkRecentBroadcastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Two avatar views are required side by side: this AvatarView and
   * viewHolderRecentGroupAvatarImageView, a plain AppCompatImageView under a separate id. bind
   * fails if either is missing.
   */
  @NonNull
  public final AvatarView viewHolderRecentAvatarImageView;

  @NonNull
  public final BadgeChatsView viewHolderRecentBadge;

  @NonNull
  public final AppCompatTextView viewHolderRecentDisplayNameTextView;

  @NonNull
  public final AppCompatImageView viewHolderRecentGroupAvatarImageView;

  @NonNull
  public final AppCompatTextView viewHolderRecentLastActivityTextView;

  @NonNull
  public final AppCompatTextView viewHolderRecentLastMessageTextView;

  @NonNull
  public final AppCompatTextView viewHolderRecentMemberCountTextView;

  private ViewHolderChatsdkRecentBroadcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView viewHolderRecentAvatarImageView,
      @NonNull BadgeChatsView viewHolderRecentBadge,
      @NonNull AppCompatTextView viewHolderRecentDisplayNameTextView,
      @NonNull AppCompatImageView viewHolderRecentGroupAvatarImageView,
      @NonNull AppCompatTextView viewHolderRecentLastActivityTextView,
      @NonNull AppCompatTextView viewHolderRecentLastMessageTextView,
      @NonNull AppCompatTextView viewHolderRecentMemberCountTextView) {
    this.rootView = rootView;
    this.viewHolderRecentAvatarImageView = viewHolderRecentAvatarImageView;
    this.viewHolderRecentBadge = viewHolderRecentBadge;
    this.viewHolderRecentDisplayNameTextView = viewHolderRecentDisplayNameTextView;
    this.viewHolderRecentGroupAvatarImageView = viewHolderRecentGroupAvatarImageView;
    this.viewHolderRecentLastActivityTextView = viewHolderRecentLastActivityTextView;
    this.viewHolderRecentLastMessageTextView = viewHolderRecentLastMessageTextView;
    this.viewHolderRecentMemberCountTextView = viewHolderRecentMemberCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkRecentBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkRecentBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root, keeping the ConstraintLayout cast in bind
    // valid while parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_recent_broadcast, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkRecentBroadcastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is assigned before each search, so after a break it names the failed lookup. For example,
    // if the avatar and badge views exist but the display name view does not, id is
    // R.id.view_holder_recent_display_name_text_view, and that is the name reported.
    missingId: {
      id = R.id.view_holder_recent_avatar_image_view;
      // findChildViewById looks only below rootView and returns null when no descendant carries
      // this id. A view of another class under the id throws ClassCastException on this
      // assignment.
      AvatarView viewHolderRecentAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderRecentAvatarImageView == null) {
        break missingId;
      }

      id = R.id.view_holder_recent_badge;
      BadgeChatsView viewHolderRecentBadge = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderRecentBadge == null) {
        break missingId;
      }

      id = R.id.view_holder_recent_display_name_text_view;
      AppCompatTextView viewHolderRecentDisplayNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderRecentDisplayNameTextView == null) {
        break missingId;
      }

      id = R.id.view_holder_recent_group_avatar_image_view;
      AppCompatImageView viewHolderRecentGroupAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderRecentGroupAvatarImageView == null) {
        break missingId;
      }

      id = R.id.view_holder_recent_last_activity_text_view;
      AppCompatTextView viewHolderRecentLastActivityTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderRecentLastActivityTextView == null) {
        break missingId;
      }

      id = R.id.view_holder_recent_last_message_text_view;
      AppCompatTextView viewHolderRecentLastMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderRecentLastMessageTextView == null) {
        break missingId;
      }

      id = R.id.view_holder_recent_member_count_text_view;
      AppCompatTextView viewHolderRecentMemberCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderRecentMemberCountTextView == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a ConstraintLayout fails
      // this cast.
      return new ViewHolderChatsdkRecentBroadcastBinding((ConstraintLayout) rootView,
          viewHolderRecentAvatarImageView, viewHolderRecentBadge,
          viewHolderRecentDisplayNameTextView, viewHolderRecentGroupAvatarImageView,
          viewHolderRecentLastActivityTextView, viewHolderRecentLastMessageTextView,
          viewHolderRecentMemberCountTextView);
    }
    // getResourceName converts the failing id into its package:type/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as NullPointerException, so no binding with absent views is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
