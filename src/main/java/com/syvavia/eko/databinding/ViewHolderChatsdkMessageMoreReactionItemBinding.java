/*
 * Inflates or wraps the view_holder_chatsdk_message_more_reaction_item layout, whose root is a
 * FrameLayout and which binds no child views. The reaction preview binding also uses it as a
 * nested part, passing a found child view straight to bind.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of R.layout.view_holder_chatsdk_message_more_reaction_item. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewHolderChatsdkMessageMoreReactionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewHolderChatsdkMessageMoreReactionItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageMoreReactionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageMoreReactionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching is done afterwards, and only when
    // asked for.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_holder_chatsdk_message_more_reaction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageMoreReactionItemBinding bind(@NonNull View rootView) {
    // A null root fails early with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root passed in must be a FrameLayout, or the cast throws ClassCastException.
    return new ViewHolderChatsdkMessageMoreReactionItemBinding((FrameLayout) rootView);
  }
}
