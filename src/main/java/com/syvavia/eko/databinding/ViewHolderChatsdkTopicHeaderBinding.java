/*
 * Inflates or wraps the view_holder_chatsdk_topic_header layout and holds its root LinearLayout
 * with two required ImageViews. inflate builds the tree and passes it to bind. bind checks
 * view_holder_topic_header_add_topic first and view_holder_topic_header_filter second, returning a
 * binding only when both exist.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.view_holder_chatsdk_topic_header. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewHolderChatsdkTopicHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView viewHolderTopicHeaderAddTopic;

  @NonNull
  public final ImageView viewHolderTopicHeaderFilter;

  private ViewHolderChatsdkTopicHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView viewHolderTopicHeaderAddTopic, @NonNull ImageView viewHolderTopicHeaderFilter) {
    this.rootView = rootView;
    this.viewHolderTopicHeaderAddTopic = viewHolderTopicHeaderAddTopic;
    this.viewHolderTopicHeaderFilter = viewHolderTopicHeaderFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkTopicHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkTopicHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The third argument is always false, so parent contributes only layout parameters. Attaching
    // is done manually below when requested, which requires a non-null parent.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_holder_chatsdk_topic_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkTopicHeaderBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Both fields share the type ImageView, so only the ids tell them apart. Swapping the two ids
    // in the layout would bind without error but swap the fields.
    missingId: {
      id = com.syvavia.eko.R.id.view_holder_topic_header_add_topic;
      ImageView viewHolderTopicHeaderAddTopic = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderTopicHeaderAddTopic == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.view_holder_topic_header_filter;
      ImageView viewHolderTopicHeaderFilter = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderTopicHeaderFilter == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other type throws ClassCastException.
      return new ViewHolderChatsdkTopicHeaderBinding((LinearLayout) rootView, viewHolderTopicHeaderAddTopic, viewHolderTopicHeaderFilter);
    }
    // If both ImageViews are absent, the message names only add_topic, since that lookup runs
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
