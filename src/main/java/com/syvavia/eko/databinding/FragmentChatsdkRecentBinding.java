/*
 * Binds the recent-items layout: a RelativeLayout root with an included empty-chat layout, a
 * loading ProgressBar and a RecyclerView. Both inflate methods end in bind. bind finds the three
 * views by id in a fixed order and builds the binding only if all exist. Otherwise it throws a
 * NullPointerException naming the id that failed first.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class FragmentChatsdkRecentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Uses the same empty-chat binding type as the message list, so both screens get identical
   * empty-state views through this nested binding.
   */
  @NonNull
  public final ViewChatsdkEmptyChatBinding fragmentRecentEmptyView;

  @NonNull
  public final ProgressBar fragmentRecentLoading;

  @NonNull
  public final RecyclerView fragmentRecentRecyclerView;

  private FragmentChatsdkRecentBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewChatsdkEmptyChatBinding fragmentRecentEmptyView,
      @NonNull ProgressBar fragmentRecentLoading,
      @NonNull RecyclerView fragmentRecentRecyclerView) {
    this.rootView = rootView;
    this.fragmentRecentEmptyView = fragmentRecentEmptyView;
    this.fragmentRecentLoading = fragmentRecentLoading;
    this.fragmentRecentRecyclerView = fragmentRecentRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatsdkRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatsdkRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent, if present, only supplies layout parameters;
    // addView below attaches it when asked and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_chatsdk_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatsdkRecentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups stop at the first missing view: for example, if the loading bar is absent, the
    // recycler view is never searched for and only the loading bar's id is reported.
    missingId: {
      id = R.id.fragment_recent_empty_view;
      View fragmentRecentEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecentEmptyView == null) {
        break missingId;
      }
      // The empty view is an included layout, found as a View and then wrapped in its own binding.
      ViewChatsdkEmptyChatBinding _fragmentRecentEmptyView = ViewChatsdkEmptyChatBinding.bind(fragmentRecentEmptyView);

      id = R.id.fragment_recent_loading;
      ProgressBar fragmentRecentLoading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecentLoading == null) {
        break missingId;
      }

      id = R.id.fragment_recent_recycler_view;
      RecyclerView fragmentRecentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecentRecyclerView == null) {
        break missingId;
      }

      // All lookups succeeded; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      return new FragmentChatsdkRecentBinding((RelativeLayout) rootView, _fragmentRecentEmptyView,
          fragmentRecentLoading, fragmentRecentRecyclerView);
    }
    // Only reached through a break, with id left on the failed lookup; its resource name becomes
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
