/*
 * Binds the image upload-progress layout: a FrameLayout root that must hold a FrameLayout, a
 * ProgressBar and an ImageView. inflate creates the root and passes it to bind. bind looks the
 * three ids up in order and returns a binding holding them, or throws a NullPointerException
 * naming the first one not found.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.view_message_image_upload_progress. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewMessageImageUploadProgressBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. The value is the object bind received, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout viewUploadProgress;

  @NonNull
  public final ProgressBar circularProgress;

  @NonNull
  public final ImageView cancelIcon;

  private ViewMessageImageUploadProgressBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout viewUploadProgress, @NonNull ProgressBar circularProgress, @NonNull ImageView cancelIcon) {
    this.rootView = rootView;
    this.viewUploadProgress = viewUploadProgress;
    this.circularProgress = circularProgress;
    this.cancelIcon = cancelIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageImageUploadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout_ attributes from the XML have no parent to
    // resolve against until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageImageUploadProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Forwarding false keeps the return value as the layout root that bind expects. The caller's
    // flag then decides whether the root is added to parent, which must be non-null in that case.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_message_image_upload_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageImageUploadProgressBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Labelled block: any null lookup breaks to the throw. For example, a layout missing
    // view_upload_progress fails at the first check, without looking up the ProgressBar or the
    // ImageView.
    missingId: {
      id = com.syvavia.eko.R.id.view_upload_progress;
      FrameLayout viewUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewUploadProgress == null) {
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

      return new ViewMessageImageUploadProgressBinding((FrameLayout) rootView, viewUploadProgress, circularProgress, cancelIcon);
    }
    // Runs only after a break, so id names the child that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
