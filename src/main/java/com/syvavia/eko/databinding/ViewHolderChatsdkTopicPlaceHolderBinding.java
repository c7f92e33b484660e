/*
 * Binds the placeholder variant of the topic row: a LinearLayout root with two children typed only
 * as View, looked up by id in bind and stored without further casting. inflate creates the layout
 * and passes it to bind. If either child is absent, bind throws an exception naming the first
 * missing id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class ViewHolderChatsdkTopicPlaceHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewHolderTopicPlaceholderDisplayName;

  @NonNull
  public final View viewHolderTopicPlaceholderLastMessage;

  private ViewHolderChatsdkTopicPlaceHolderBinding(@NonNull LinearLayout rootView,
      @NonNull View viewHolderTopicPlaceholderDisplayName,
      @NonNull View viewHolderTopicPlaceholderLastMessage) {
    this.rootView = rootView;
    this.viewHolderTopicPlaceholderDisplayName = viewHolderTopicPlaceholderDisplayName;
    this.viewHolderTopicPlaceholderLastMessage = viewHolderTopicPlaceholderLastMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkTopicPlaceHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkTopicPlaceHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation. When attachToParent is true, the view is added to parent
    // below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_topic_place_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkTopicPlaceHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before the last-message view, so if both are absent this id is the one reported.
      id = R.id.view_holder_topic_placeholder_display_name;
      View viewHolderTopicPlaceholderDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderTopicPlaceholderDisplayName == null) {
        break missingId;
      }

      id = R.id.view_holder_topic_placeholder_last_message;
      View viewHolderTopicPlaceholderLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderTopicPlaceholderLastMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewHolderChatsdkTopicPlaceHolderBinding((LinearLayout) rootView,
          viewHolderTopicPlaceholderDisplayName, viewHolderTopicPlaceholderLastMessage);
    }
    // id here is the value set just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
