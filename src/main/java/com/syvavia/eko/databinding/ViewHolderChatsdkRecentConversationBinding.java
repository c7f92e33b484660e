/*
 * Wraps the recent-conversation row layout in an object holding direct, typed references to its
 * root and eight child views, so callers look each view up once rather than searching the tree
 * repeatedly. Either inflate overload creates the layout and passes the result to bind. bind finds
 * every child by id, checks that each is present and builds the instance through the private
 * constructor. Callers that already have an inflated view can call bind directly. All references
 * are final and set once, so the object reflects the view tree only as it stood when bind ran.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public final class ViewHolderChatsdkRecentConversationBinding implements ViewBinding {
  /**
   * Handed back by getRoot and typed as ConstraintLayout because bind casts the view it receives
   * to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView viewHolderRecentAvatarImageView;

  @NonNull
  public final BadgeChatsView viewHolderRecentBadge;

  @NonNull
  public final ImageView viewHolderRecentChatPreviewIcon;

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

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ViewHolderChatsdkRecentConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView viewHolderRecentAvatarImageView,
      @NonNull BadgeChatsView viewHolderRecentBadge,
      @NonNull ImageView viewHolderRecentChatPreviewIcon,
      @NonNull AppCompatTextView viewHolderRecentDisplayNameTextView,
      @NonNull AppCompatImageView viewHolderRecentGroupAvatarImageView,
      @NonNull AppCompatTextView viewHolderRecentLastActivityTextView,
      @NonNull AppCompatTextView viewHolderRecentLastMessageTextView,
      @NonNull AppCompatTextView viewHolderRecentMemberCountTextView) {
    this.rootView = rootView;
    this.viewHolderRecentAvatarImageView = viewHolderRecentAvatarImageView;
    this.viewHolderRecentBadge = viewHolderRecentBadge;
    this.viewHolderRecentChatPreviewIcon = viewHolderRecentChatPreviewIcon;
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

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container and the view is left detached.
   */
  @NonNull
  public static ViewHolderChatsdkRecentConversationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkRecentConversationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent without adding the view. The add happens below, and only when asked, so bind always
    // receives the inflated root rather than parent. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_recent_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkRecentConversationBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the id whose
    // lookup failed.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If the avatar and the badge
      // were both absent, only the avatar id would be reported.
      id = R.id.view_holder_recent_avatar_image_view;
      AvatarView viewHolderRecentAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderRecentAvatarImageView == null) {
        break missingId;
      }

      id = R.id.view_holder_recent_badge;
      BadgeChatsView viewHolderRecentBadge = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderRecentBadge == null) {
        break missingId;
      }

      id = R.id.view_holder_recent_chat_preview_icon;
      ImageView viewHolderRecentChatPreviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderRecentChatPreviewIcon == null) {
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // eight children were found.
      return new ViewHolderChatsdkRecentConversationBinding((ConstraintLayout) rootView,
          viewHolderRecentAvatarImageView, viewHolderRecentBadge, viewHolderRecentChatPreviewIcon,
          viewHolderRecentDisplayNameTextView, viewHolderRecentGroupAvatarImageView,
          viewHolderRecentLastActivityTextView, viewHolderRecentLastMessageTextView,
          viewHolderRecentMemberCountTextView);
    }
    // Reached only through a break. getResourceName turns the failing int id into a name of the
    // form package:id/entry, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
