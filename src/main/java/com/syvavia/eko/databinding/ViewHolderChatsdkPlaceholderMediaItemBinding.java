/*
 * Binds the placeholder media item layout, whose only exposed view is its LinearLayoutCompat root.
 * inflate loads R.layout.view_holder_chatsdk_placeholder_media_item and passes the root to bind,
 * which validates and casts it.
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

public final class ViewHolderChatsdkPlaceholderMediaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private ViewHolderChatsdkPlaceholderMediaItemBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkPlaceholderMediaItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkPlaceholderMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not parent, comes back because attachToRoot is false; attaching happens
    // below only on request.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_placeholder_media_item, parent, false);
    // Calling with attachToParent true and a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkPlaceholderMediaItemBinding bind(@NonNull View rootView) {
    // No children are looked up, so this explicit check is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is some other class.
    return new ViewHolderChatsdkPlaceholderMediaItemBinding((LinearLayoutCompat) rootView);
  }
}
