/*
 * Ties the layout fragment_chatsdk_chat_room_topics to six typed views: a general-discussion row
 * with its description text and BadgeChatsView, a topic RecyclerView, an empty-state layout and an
 * add-topic Button. The inflate overloads build the view tree and hand its root to bind. bind
 * looks the six ids up one by one and builds the holder only when all of them are found. The first
 * absent id ends the search and is reported by resource name in a NullPointerException, so no
 * partly filled holder is returned.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syvavia.chatsdk.message.view.BadgeChatsView;

/**
 * Holds the views of R.layout.fragment_chatsdk_chat_room_topics. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class FragmentChatsdkChatRoomTopicsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentTopicGeneralDiscussion;

  @NonNull
  public final TextView fragmentTopicGeneralDiscussionDescription;

  @NonNull
  public final BadgeChatsView fragmentTopicGeneralDiscussionBadge;

  @NonNull
  public final RecyclerView fragmentTopicRecyclerView;

  @NonNull
  public final LinearLayout fragmentTopicsEmptyLayout;

  @NonNull
  public final Button fragmentTopicAddNewTopicButton;

  private FragmentChatsdkChatRoomTopicsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout fragmentTopicGeneralDiscussion, @NonNull TextView fragmentTopicGeneralDiscussionDescription, @NonNull BadgeChatsView fragmentTopicGeneralDiscussionBadge, @NonNull RecyclerView fragmentTopicRecyclerView, @NonNull LinearLayout fragmentTopicsEmptyLayout, @NonNull Button fragmentTopicAddNewTopicButton) {
    this.rootView = rootView;
    this.fragmentTopicGeneralDiscussion = fragmentTopicGeneralDiscussion;
    this.fragmentTopicGeneralDiscussionDescription = fragmentTopicGeneralDiscussionDescription;
    this.fragmentTopicGeneralDiscussionBadge = fragmentTopicGeneralDiscussionBadge;
    this.fragmentTopicRecyclerView = fragmentTopicRecyclerView;
    this.fragmentTopicsEmptyLayout = fragmentTopicsEmptyLayout;
    this.fragmentTopicAddNewTopicButton = fragmentTopicAddNewTopicButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatsdkChatRoomTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatsdkChatRoomTopicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.syvavia.eko.R.layout.fragment_chatsdk_chat_room_topics, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation rather than through the inflater. bind looks only inside
      // root, so this order does not change what it finds.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatsdkChatRoomTopicsBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Each lookup sets id before searching, so on a break id names the view that was missing.
    // Leaving the block at once means no later lookup overwrites it.
    missingId: {
      id = com.syvavia.eko.R.id.fragment_topic_general_discussion;
      LinearLayout fragmentTopicGeneralDiscussion = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopicGeneralDiscussion == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.fragment_topic_general_discussion_description;
      TextView fragmentTopicGeneralDiscussionDescription = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopicGeneralDiscussionDescription == null) {
        break missingId;
      }

      // Lookups run in a fixed order. If both the badge and the recycler view are absent, id still
      // holds fragment_topic_general_discussion_badge, and only the badge is named.
      id = com.syvavia.eko.R.id.fragment_topic_general_discussion_badge;
      BadgeChatsView fragmentTopicGeneralDiscussionBadge = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopicGeneralDiscussionBadge == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.fragment_topic_recycler_view;
      RecyclerView fragmentTopicRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopicRecyclerView == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.fragment_topics_empty_layout;
      LinearLayout fragmentTopicsEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopicsEmptyLayout == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.fragment_topic_add_new_topic_button;
      Button fragmentTopicAddNewTopicButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopicAddNewTopicButton == null) {
        break missingId;
      }

      // The root cast expects a LinearLayout; the six found views go to the constructor in
      // declaration order.
      return new FragmentChatsdkChatRoomTopicsBinding((LinearLayout) rootView, fragmentTopicGeneralDiscussion, fragmentTopicGeneralDiscussionDescription, fragmentTopicGeneralDiscussionBadge, fragmentTopicRecyclerView, fragmentTopicsEmptyLayout, fragmentTopicAddNewTopicButton);
    }
    // getResourceName gives the package:type/entry form of the id, which the message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
