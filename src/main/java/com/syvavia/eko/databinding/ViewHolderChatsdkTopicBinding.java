/*
 * Holds typed references to the topic row's root ConstraintLayout and to its icon, badge, name and
 * latest-message views. inflate builds the topic row layout and delegates to bind. bind looks up
 * the four children by id in order and throws if any is absent, so a returned instance always has
 * all of them set.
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

public final class ViewHolderChatsdkTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final BadgeChatsView viewHolderTopicBadge;

  @NonNull
  public final AppCompatTextView viewHolderTopicLatestMessage;

  @NonNull
  public final AppCompatTextView viewHolderTopicName;

  private ViewHolderChatsdkTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull BadgeChatsView viewHolderTopicBadge,
      @NonNull AppCompatTextView viewHolderTopicLatestMessage,
      @NonNull AppCompatTextView viewHolderTopicName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.viewHolderTopicBadge = viewHolderTopicBadge;
    this.viewHolderTopicLatestMessage = viewHolderTopicLatestMessage;
    this.viewHolderTopicName = viewHolderTopicName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever attachToParent says. The manual addView below does the
    // attaching, so the inflater returns the row root itself for bind. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkTopicBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error after the block names the one that was missing.
    int id;
    missingId: {
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.view_holder_topic_badge;
      BadgeChatsView viewHolderTopicBadge = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderTopicBadge == null) {
        break missingId;
      }

      id = R.id.view_holder_topic_latest_message;
      AppCompatTextView viewHolderTopicLatestMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderTopicLatestMessage == null) {
        break missingId;
      }

      id = R.id.view_holder_topic_name;
      AppCompatTextView viewHolderTopicName = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderTopicName == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ViewHolderChatsdkTopicBinding((ConstraintLayout) rootView, ivIcon,
          viewHolderTopicBadge, viewHolderTopicLatestMessage, viewHolderTopicName);
    }
    // Only reached through break missingId, with id naming the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
