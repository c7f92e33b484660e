/*
 * Builds a typed holder over the empty media-and-files layout: one image view, a title text view
 * and a description text view. inflate inflates the layout and hands its root to bind. bind looks
 * the three views up in order and returns the holder, or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.view_chatsdk_empty_media_and_files. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewChatsdkEmptyMediaAndFilesBinding implements ViewBinding {
  /**
   * The LinearLayout that bind was given, returned by getRoot; the three public fields are found
   * beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chatsdkEmptyMediaAndFileImageView;

  @NonNull
  public final TextView chatsdkEmptyMediaAndFileTitleTextView;

  @NonNull
  public final TextView chatsdkEmptyMediaAndFileDescriptionTextView;

  private ViewChatsdkEmptyMediaAndFilesBinding(@NonNull LinearLayout rootView, @NonNull ImageView chatsdkEmptyMediaAndFileImageView, @NonNull TextView chatsdkEmptyMediaAndFileTitleTextView, @NonNull TextView chatsdkEmptyMediaAndFileDescriptionTextView) {
    this.rootView = rootView;
    this.chatsdkEmptyMediaAndFileImageView = chatsdkEmptyMediaAndFileImageView;
    this.chatsdkEmptyMediaAndFileTitleTextView = chatsdkEmptyMediaAndFileTitleTextView;
    this.chatsdkEmptyMediaAndFileDescriptionTextView = chatsdkEmptyMediaAndFileDescriptionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatsdkEmptyMediaAndFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatsdkEmptyMediaAndFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_chatsdk_empty_media_and_files, parent, false);
    // The root is added only after inflating with attach set to false, so what bind receives is
    // always the inflated layout and never parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatsdkEmptyMediaAndFilesBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Lookup order is image, title, description. Whichever view is missing first is the one
    // reported, regardless of the others.
    missingId: {
      id = com.syvavia.eko.R.id.chatsdk_empty_media_and_file_image_view;
      ImageView chatsdkEmptyMediaAndFileImageView = ViewBindings.findChildViewById(rootView, id);
      if (chatsdkEmptyMediaAndFileImageView == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.chatsdk_empty_media_and_file_title_text_view;
      TextView chatsdkEmptyMediaAndFileTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatsdkEmptyMediaAndFileTitleTextView == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.chatsdk_empty_media_and_file_description_text_view;
      TextView chatsdkEmptyMediaAndFileDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatsdkEmptyMediaAndFileDescriptionTextView == null) {
        break missingId;
      }

      // Every lookup above found its view, so each field is non-null; only the LinearLayout cast
      // can still fail.
      return new ViewChatsdkEmptyMediaAndFilesBinding((LinearLayout) rootView, chatsdkEmptyMediaAndFileImageView, chatsdkEmptyMediaAndFileTitleTextView, chatsdkEmptyMediaAndFileDescriptionTextView);
    }
    // Turns the int id into a readable resource name for the message, for example one ending in
    // id/chatsdk_empty_media_and_file_title_text_view when the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
