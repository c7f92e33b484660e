/*
 * Binds the view_chatsdk_empty_chat layout, which is a single LinearLayout with no looked-up
 * children. bind null-checks the root, casts it, and stores the one view in both rootView and
 * chatsdkEmptyView.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvavia.eko.R;

import java.util.Objects;

public final class ViewChatsdkEmptyChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root itself, so getRoot and this field return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout chatsdkEmptyView;

  private ViewChatsdkEmptyChatBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatsdkEmptyView) {
    this.rootView = rootView;
    this.chatsdkEmptyView = chatsdkEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatsdkEmptyChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatsdkEmptyChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_chatsdk_empty_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatsdkEmptyChatBinding bind(@NonNull View rootView) {
    // Null input stops here with a NullPointerException whose message is rootView.
    Objects.requireNonNull(rootView, "rootView");
    // Any root class other than LinearLayout fails this cast with ClassCastException.
    LinearLayout chatsdkEmptyView = (LinearLayout)rootView;

    return new ViewChatsdkEmptyChatBinding((LinearLayout) rootView, chatsdkEmptyView);
  }
}
