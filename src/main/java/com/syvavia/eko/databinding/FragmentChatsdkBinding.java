/*
 * Ties the layout fragment_chatsdk to one typed field: inflate turns the layout into views and
 * passes the root to bind, which finds the child with id fragment_chatsdk_update_config, wraps it
 * in its own ViewUpdateConfigBinding and returns the holder, or throws a NullPointerException
 * naming that id when the child is absent.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.fragment_chatsdk. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class FragmentChatsdkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewUpdateConfigBinding fragmentChatsdkUpdateConfig;

  private FragmentChatsdkBinding(@NonNull FrameLayout rootView, @NonNull ViewUpdateConfigBinding fragmentChatsdkUpdateConfig) {
    this.rootView = rootView;
    this.fragmentChatsdkUpdateConfig = fragmentChatsdkUpdateConfig;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatsdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatsdkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(com.syvavia.eko.R.layout.fragment_chatsdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatsdkBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    missingId: {
      id = com.syvavia.eko.R.id.fragment_chatsdk_update_config;
      View fragmentChatsdkUpdateConfig = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatsdkUpdateConfig == null) {
        break missingId;
      }
      // The included layout gets its own binding, and the field holds that object rather than the
      // raw view.
      ViewUpdateConfigBinding binding_fragmentChatsdkUpdateConfig = ViewUpdateConfigBinding.bind(fragmentChatsdkUpdateConfig);

      // The cast requires the layout's root to be a FrameLayout; any other root throws
      // ClassCastException.
      return new FragmentChatsdkBinding((FrameLayout) rootView, binding_fragmentChatsdkUpdateConfig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
