/*
 * Wraps fragment_send_recognition_compose. Its LinearLayout root holds a FrameLayout container, a
 * nested LinearLayout and two TextViews, all found by id. inflate creates the layout and hands its
 * root to bind. bind looks up container, bottom_layout, btn_text and btn_video in that order,
 * throws on the first one absent, and keeps all five views in final fields for the fragment to
 * use.
 */
package com.rallenor.recognition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.fragment_send_recognition_compose. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class FragmentSendRecognitionComposeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final TextView btnVideo;

  private FragmentSendRecognitionComposeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container, @NonNull LinearLayout bottomLayout, @NonNull TextView btnText, @NonNull TextView btnVideo) {
    this.rootView = rootView;
    this.container = container;
    this.bottomLayout = bottomLayout;
    this.btnText = btnText;
    this.btnVideo = btnVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendRecognitionComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendRecognitionComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is never attached while inflating; the addView below does it. A non-null parent
    // still supplies layout params built from the root's attributes. A null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(com.rallenor.recognition.R.layout.fragment_send_recognition_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendRecognitionComposeBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // id is updated before every search, so on break it holds the first view missing in lookup
    // order. For example, if bottom_layout and btn_video are absent, the message names
    // bottom_layout.
    missingId: {
      id = com.rallenor.recognition.R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = com.rallenor.recognition.R.id.bottom_layout;
      // bottomLayout is a child LinearLayout found by id, separate from the root even though both
      // are LinearLayouts.
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = com.rallenor.recognition.R.id.btn_text;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = com.rallenor.recognition.R.id.btn_video;
      TextView btnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout root is not a LinearLayout.
      return new FragmentSendRecognitionComposeBinding((LinearLayout) rootView, container, bottomLayout, btnText, btnVideo);
    }
    // The id is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
