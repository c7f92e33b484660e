/*
 * Binds the view_chatsdk_camera_or_gallery layout, whose single view is an AppCompatImageView
 * root. bind does no child lookups. It rejects a null root and exposes that same view both through
 * getRoot and as viewCameraOrGalleryButton.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.syvavia.eko.R;

import java.util.Objects;

public final class ViewChatsdkCameraOrGalleryBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  /**
   * The same object as rootView, since the layout has no children to bind.
   */
  @NonNull
  public final AppCompatImageView viewCameraOrGalleryButton;

  private ViewChatsdkCameraOrGalleryBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView viewCameraOrGalleryButton) {
    this.rootView = rootView;
    this.viewCameraOrGalleryButton = viewCameraOrGalleryButton;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatsdkCameraOrGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatsdkCameraOrGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_chatsdk_camera_or_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatsdkCameraOrGalleryBinding bind(@NonNull View rootView) {
    // The only check bind makes: a null root throws NullPointerException with the message
    // rootView.
    Objects.requireNonNull(rootView, "rootView");
    // A root that is not an AppCompatImageView throws ClassCastException here, before the binding
    // is created.
    AppCompatImageView viewCameraOrGalleryButton = (AppCompatImageView)rootView;

    return new ViewChatsdkCameraOrGalleryBinding((AppCompatImageView) rootView,
        viewCameraOrGalleryButton);
  }
}
