/*
 * Binds the video upload-progress layout: a FrameLayout root holding two ImageViews, a TextView, a
 * FrameLayout and a ProgressBar. The inflate overloads inflate the layout and pass its root to
 * bind. bind resolves the five ids in a fixed order and returns a binding only when all of them
 * are present. Otherwise it throws with the name of the first id that was not found.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.view_message_video_upload_progress. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewMessageVideoUploadProgressBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so that view must be a FrameLayout or bind throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView videoPlayView;

  @NonNull
  public final TextView durationTextView;

  /**
   * Unlike the other upload-progress bindings, this inner FrameLayout uses the id
   * video_upload_progress rather than view_upload_progress.
   */
  @NonNull
  public final FrameLayout videoUploadProgress;

  @NonNull
  public final ProgressBar circularProgress;

  @NonNull
  public final ImageView cancelIcon;

  private ViewMessageVideoUploadProgressBinding(@NonNull FrameLayout rootView, @NonNull ImageView videoPlayView, @NonNull TextView durationTextView, @NonNull FrameLayout videoUploadProgress, @NonNull ProgressBar circularProgress, @NonNull ImageView cancelIcon) {
    this.rootView = rootView;
    this.videoPlayView = videoPlayView;
    this.durationTextView = durationTextView;
    this.videoUploadProgress = videoUploadProgress;
    this.circularProgress = circularProgress;
    this.cancelIcon = cancelIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageVideoUploadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageVideoUploadProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the layout root even when a parent is given. The manual addView
    // that follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_message_video_upload_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageVideoUploadProgressBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Checks run in this order: video_play_view, duration_text_view, video_upload_progress,
    // circular_progress, cancel_icon. If the duration text and the cancel icon are both missing,
    // the message names duration_text_view, and the last three ids are never tried.
    missingId: {
      id = com.syvavia.eko.R.id.video_play_view;
      ImageView videoPlayView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayView == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.duration_text_view;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.video_upload_progress;
      FrameLayout videoUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoUploadProgress == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.circular_progress;
      ProgressBar circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.cancel_icon;
      ImageView cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed, so every public field is set from a non-null
      // view.
      return new ViewMessageVideoUploadProgressBinding((FrameLayout) rootView, videoPlayView, durationTextView, videoUploadProgress, circularProgress, cancelIcon);
    }
    // id is the value from the last assignment before the failed check, converted to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
