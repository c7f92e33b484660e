/*
 * Binds the message list layout, whose RelativeLayout root holds an included empty-chat layout, a
 * loading ProgressBar and a RecyclerView. Inflation and binding follow one path: each inflate
 * overload delegates to bind. bind resolves the three views in order, wraps the included one, and
 * throws on the first id it cannot find. An instance therefore always has all three references
 * set.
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

public final class FragmentChatsdkMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the empty-chat layout's binding rather than its root view, so its inner views need no
   * separate lookup.
   */
  @NonNull
  public final ViewChatsdkEmptyChatBinding fragmentMessageEmptyView;

  @NonNull
  public final ProgressBar fragmentMessageLoading;

  @NonNull
  public final RecyclerView fragmentMessageRecyclerView;

  private FragmentChatsdkMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewChatsdkEmptyChatBinding fragmentMessageEmptyView,
      @NonNull ProgressBar fragmentMessageLoading,
      @NonNull RecyclerView fragmentMessageRecyclerView) {
    this.rootView = rootView;
    this.fragmentMessageEmptyView = fragmentMessageEmptyView;
    this.fragmentMessageLoading = fragmentMessageLoading;
    this.fragmentMessageRecyclerView = fragmentMessageRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatsdkMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatsdkMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters here; attaching happens in
    // the addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_chatsdk_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatsdkMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Leaving this block early means a view is missing; id then holds exactly the id whose lookup
    // returned null.
    missingId: {
      id = R.id.fragment_message_empty_view;
      View fragmentMessageEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMessageEmptyView == null) {
        break missingId;
      }
      // Binds the included empty-chat layout separately, so the nested binding performs its own
      // lookups within that subtree.
      ViewChatsdkEmptyChatBinding _fragmentMessageEmptyView = ViewChatsdkEmptyChatBinding.bind(fragmentMessageEmptyView);

      id = R.id.fragment_message_loading;
      ProgressBar fragmentMessageLoading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMessageLoading == null) {
        break missingId;
      }

      id = R.id.fragment_message_recycler_view;
      RecyclerView fragmentMessageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMessageRecyclerView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; casting rootView assumes the layout's outer
      // element is a RelativeLayout.
      return new FragmentChatsdkMessageBinding((RelativeLayout) rootView, _fragmentMessageEmptyView,
          fragmentMessageLoading, fragmentMessageRecyclerView);
    }
    // Converts the failed numeric id into its package:id/name form, so the exception message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
