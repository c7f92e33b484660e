/*
 * Wraps fragment_send_recognition_video_home, whose FrameLayout root is itself the container. bind
 * does no id lookups: it casts the root and stores that same view in both rootView and container.
 */
package com.rallenor.recognition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of R.layout.fragment_send_recognition_video_home. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class FragmentSendRecognitionVideoHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private FragmentSendRecognitionVideoHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendRecognitionVideoHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // The root inflated here gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendRecognitionVideoHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(com.rallenor.recognition.R.layout.fragment_send_recognition_video_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendRecognitionVideoHomeBinding bind(@NonNull View rootView) {
    // The only check bind makes, because there are no child ids to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Both fields refer to one object: a root that is not a FrameLayout throws ClassCastException
    // here.
    return new FragmentSendRecognitionVideoHomeBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
