/*
 * Binds the recognition message row, whose root LinearLayout is itself the message container, so
 * bind looks up no children and cannot fail on a missing ID.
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

public final class ViewHolderChatsdkMessageRecognitionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, so messageContainer and getRoot return one view.
   */
  @NonNull
  public final LinearLayout messageContainer;

  private ViewHolderChatsdkMessageRecognitionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout messageContainer) {
    this.rootView = rootView;
    this.messageContainer = messageContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageRecognitionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageRecognitionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; the root is attached separately, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_recognition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageRecognitionBinding bind(@NonNull View rootView) {
    // Casting null would succeed and leave both fields null, so a null argument is rejected here
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout messageContainer = (LinearLayout) rootView;

    return new ViewHolderChatsdkMessageRecognitionBinding((LinearLayout) rootView, messageContainer
        );
  }
}
