/*
 * Builds a typed holder over the topic-options bottom sheet, whose only bound child is a
 * RecyclerView. inflate creates the layout and passes its root to bind, which finds the list or
 * throws naming its id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.view_chatsdk_bottom_sheet_topic_options. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewChatsdkBottomSheetTopicOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragmentTopicOptionsRecyclerView;

  private ViewChatsdkBottomSheetTopicOptionsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView fragmentTopicOptionsRecyclerView) {
    this.rootView = rootView;
    this.fragmentTopicOptionsRecyclerView = fragmentTopicOptionsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatsdkBottomSheetTopicOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new view without a parent, so the caller is responsible for adding it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatsdkBottomSheetTopicOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_chatsdk_bottom_sheet_topic_options, parent, false);
    // When this is true, parent must not be null, because addView is called on it after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatsdkBottomSheetTopicOptionsBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // With a single lookup, the label still gives one exit for the error path. When that exit is
    // taken, id is always the recycler view's id.
    missingId: {
      id = com.syvavia.eko.R.id.fragment_topic_options_recycler_view;
      RecyclerView fragmentTopicOptionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopicOptionsRecyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException here.
      return new ViewChatsdkBottomSheetTopicOptionsBinding((LinearLayout) rootView, fragmentTopicOptionsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
