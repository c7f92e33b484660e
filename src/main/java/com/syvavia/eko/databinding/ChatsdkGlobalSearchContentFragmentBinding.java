/*
 * Inflates or binds the global-search content layout and exposes its LinearLayout root, a
 * TabLayout and a RecyclerView. The inflate overloads funnel into bind, which looks up the two
 * children in order and builds the binding only when both exist. Otherwise it throws, naming the
 * first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of R.layout.chatsdk_global_search_content_fragment. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ChatsdkGlobalSearchContentFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout globalSearchContentTabLayout;

  @NonNull
  public final RecyclerView globalSearchContentRecyclerView;

  /**
   * Private, so the two view fields are filled only by bind, after both lookups succeed.
   */
  private ChatsdkGlobalSearchContentFragmentBinding(@NonNull LinearLayout rootView, @NonNull TabLayout globalSearchContentTabLayout,
      @NonNull RecyclerView globalSearchContentRecyclerView) {
    this.rootView = rootView;
    this.globalSearchContentTabLayout = globalSearchContentTabLayout;
    this.globalSearchContentRecyclerView = globalSearchContentRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatsdkGlobalSearchContentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatsdkGlobalSearchContentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached so the parent supplies layout params, then added by hand.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(com.syvavia.eko.R.layout.chatsdk_global_search_content_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatsdkGlobalSearchContentFragmentBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // id is reassigned before each lookup, so after a break it names the first missing view. For
    // example, with the tab layout present and the recycler view absent, the message names the
    // resource of global_search_content_recycler_view.
    missingId: {
      id = com.syvavia.eko.R.id.global_search_content_tab_layout;
      TabLayout globalSearchContentTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (globalSearchContentTabLayout == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.global_search_content_recycler_view;
      RecyclerView globalSearchContentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (globalSearchContentRecyclerView == null) {
        break missingId;
      }

      return new ChatsdkGlobalSearchContentFragmentBinding((LinearLayout) rootView, globalSearchContentTabLayout,
          globalSearchContentRecyclerView);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
