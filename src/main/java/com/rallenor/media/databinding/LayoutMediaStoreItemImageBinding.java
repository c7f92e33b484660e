/*
 * Wraps layout_media_store_item_image. inflate builds the layout and passes its root to bind. bind
 * finds an ImageView, a FrameLayout and a TextView by id and keeps them in final fields, next to
 * the FrameLayout root. Callers either inflate a new item or bind a view already inflated, then
 * use the public fields and getRoot.
 */
package com.rallenor.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.layout_media_store_item_image. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class LayoutMediaStoreItemImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMediaImage;

  @NonNull
  public final FrameLayout layoutSelected;

  @NonNull
  public final TextView tvCount;

  private LayoutMediaStoreItemImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivMediaImage, @NonNull FrameLayout layoutSelected, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.ivMediaImage = ivMediaImage;
    this.layoutSelected = layoutSelected;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMediaStoreItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from one, so whoever adds it to a
    // container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMediaStoreItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here; the root is added below. A non-null parent still turns the
    // root's layout attributes into layout params. parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(com.rallenor.media.R.layout.layout_media_store_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMediaStoreItemImageBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // id is set before each search, so a break leaves it on the first view missing in this order.
    // For example, with layout_selected and tv_count both absent, the error names layout_selected.
    // findChildViewById looks in rootView's descendants, not at rootView itself.
    missingId: {
      id = com.rallenor.media.R.id.iv_media_image;
      ImageView ivMediaImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaImage == null) {
        break missingId;
      }

      id = com.rallenor.media.R.id.layout_selected;
      FrameLayout layoutSelected = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelected == null) {
        break missingId;
      }

      id = com.rallenor.media.R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // A layout whose root is not a FrameLayout fails this cast with ClassCastException.
      return new LayoutMediaStoreItemImageBinding((FrameLayout) rootView, ivMediaImage, layoutSelected, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
