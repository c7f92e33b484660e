/*
 * Builds a typed holder over the audio record layout: a timer text view, a duration text view, a
 * FrameLayout tap area and a microphone image view. inflate creates the layout and hands its root
 * to bind. bind searches the four ids in that order and returns the holder only when all are
 * found; otherwise it throws with the name of the first id it missed. The root is cast to
 * LinearLayout.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.view_chatsdk_record. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewChatsdkRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fragmentComposeBarMoreRecordAudioTimerTextView;

  @NonNull
  public final TextView fragmentComposeBarMoreRecordAudioDuration;

  @NonNull
  public final FrameLayout fragmentComposeBarMoreRecordAudioTap;

  @NonNull
  public final ImageView fragmentComposeBarMoreRecordAudioMicrophoneImageView;

  /**
   * Private, so instances come only from bind, after each of the four lookups has returned a view.
   */
  private ViewChatsdkRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView fragmentComposeBarMoreRecordAudioTimerTextView, @NonNull TextView fragmentComposeBarMoreRecordAudioDuration, @NonNull FrameLayout fragmentComposeBarMoreRecordAudioTap, @NonNull ImageView fragmentComposeBarMoreRecordAudioMicrophoneImageView) {
    this.rootView = rootView;
    this.fragmentComposeBarMoreRecordAudioTimerTextView = fragmentComposeBarMoreRecordAudioTimerTextView;
    this.fragmentComposeBarMoreRecordAudioDuration = fragmentComposeBarMoreRecordAudioDuration;
    this.fragmentComposeBarMoreRecordAudioTap = fragmentComposeBarMoreRecordAudioTap;
    this.fragmentComposeBarMoreRecordAudioMicrophoneImageView = fragmentComposeBarMoreRecordAudioMicrophoneImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatsdkRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is created unattached; placing it in a hierarchy is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatsdkRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false here so the inflater returns the inflated LinearLayout that bind needs,
    // rather than parent. A true attachToParent is honored on the next line and requires a
    // non-null parent.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_chatsdk_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatsdkRecordBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Each check breaks on the first null with id left at the id being searched, so exactly one id
    // reaches the message.
    missingId: {
      id = com.syvavia.eko.R.id.fragment_compose_bar_more_record_audio_timer_text_view;
      TextView fragmentComposeBarMoreRecordAudioTimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarMoreRecordAudioTimerTextView == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.fragment_compose_bar_more_record_audio_duration;
      TextView fragmentComposeBarMoreRecordAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarMoreRecordAudioDuration == null) {
        break missingId;
      }

      // Bound as a FrameLayout, so the view with this id must be a FrameLayout or a subclass, or
      // the assignment throws ClassCastException.
      id = com.syvavia.eko.R.id.fragment_compose_bar_more_record_audio_tap;
      FrameLayout fragmentComposeBarMoreRecordAudioTap = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarMoreRecordAudioTap == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.fragment_compose_bar_more_record_audio_microphone_image_view;
      ImageView fragmentComposeBarMoreRecordAudioMicrophoneImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarMoreRecordAudioMicrophoneImageView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, so every field is non-null.
      return new ViewChatsdkRecordBinding((LinearLayout) rootView, fragmentComposeBarMoreRecordAudioTimerTextView, fragmentComposeBarMoreRecordAudioDuration, fragmentComposeBarMoreRecordAudioTap, fragmentComposeBarMoreRecordAudioMicrophoneImageView);
    }
    // Converts id into its full resource name. For example, with the tap view absent but both text
    // views present, the message names fragment_compose_bar_more_record_audio_tap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
