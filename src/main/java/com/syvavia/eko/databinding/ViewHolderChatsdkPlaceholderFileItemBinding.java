/*
 * Wraps the placeholder file item layout, exposing only its root LinearLayoutCompat. inflate loads
 * R.layout.view_holder_chatsdk_placeholder_file_item, and bind checks and casts that root, with no
 * child lookups.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.syvavia.eko.R;

public final class ViewHolderChatsdkPlaceholderFileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private ViewHolderChatsdkPlaceholderFileItemBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkPlaceholderFileItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkPlaceholderFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout root instead of parent, which the cast in bind
    // needs.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_placeholder_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkPlaceholderFileItemBinding bind(@NonNull View rootView) {
    // With no child lookup to fail first, a null root is caught here and reported as
    // NullPointerException with message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class throws ClassCastException.
    return new ViewHolderChatsdkPlaceholderFileItemBinding((LinearLayoutCompat) rootView);
  }
}
