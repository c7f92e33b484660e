/*
 * Binds a layout whose ConstraintLayout root is also its one named view, so bind performs no child
 * lookups and cannot fail for a missing id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvavia.eko.R;

public final class FragmentChatsdkRecentChannelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout centerPanel;

  private FragmentChatsdkRecentChannelsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout centerPanel) {
    this.rootView = rootView;
    this.centerPanel = centerPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatsdkRecentChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatsdkRecentChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that parent, if given, supplies layout parameters; addView
    // below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chatsdk_recent_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatsdkRecentChannelsBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass both casts silently and be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // centerPanel is the root itself, so both fields refer to the same object.
    Object center_panel = rootView;
    // Both casts throw ClassCastException if the inflated root is not a ConstraintLayout.
    return new FragmentChatsdkRecentChannelsBinding((ConstraintLayout) rootView,
        (ConstraintLayout) center_panel);
  }
}
