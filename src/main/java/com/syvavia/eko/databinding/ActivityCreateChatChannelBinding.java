/*
 * Inflates or binds the create-chat-channel layout, whose only required view is its toolbar. bind
 * looks that one id up and either wraps it together with the LinearLayout root or throws naming
 * it.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.activity_create_chat_channel. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityCreateChatChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar activityCreateChatChannelToolbar;

  private ActivityCreateChatChannelBinding(@NonNull LinearLayout rootView, @NonNull Toolbar activityCreateChatChannelToolbar) {
    this.rootView = rootView;
    this.activityCreateChatChannelToolbar = activityCreateChatChannelToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateChatChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so nothing is added to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateChatChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.syvavia.eko.R.layout.activity_create_chat_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateChatChannelBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // With a single lookup, the id is always activity_create_chat_channel_toolbar whenever this
    // block is left early.
    missingId: {
      id = com.syvavia.eko.R.id.activity_create_chat_channel_toolbar;
      Toolbar activityCreateChatChannelToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityCreateChatChannelToolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a root of another type throws ClassCastException here
      // instead of the missing-view exception.
      return new ActivityCreateChatChannelBinding((LinearLayout) rootView, activityCreateChatChannelToolbar);
    }
    // getResourceName yields a package:type/entry name, so the message ends in
    // :id/activity_create_chat_channel_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
