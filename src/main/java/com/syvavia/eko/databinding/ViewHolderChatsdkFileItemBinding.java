/*
 * Inflates or wraps the view_holder_chatsdk_file_item layout and keeps direct references to its
 * four required children: two ImageViews and two TextViews. The inflate overloads create the view
 * tree and hand it to bind, which resolves the children once so holders can reuse the fields
 * instead of searching the tree again. If any child is absent, bind throws, so a returned binding
 * always has all four fields set.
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
 * Holds the views of R.layout.view_holder_chatsdk_file_item. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewHolderChatsdkFileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView viewHolderMessageFileImageView;

  @NonNull
  public final TextView viewHolderMessageFileDescriptionFileName;

  @NonNull
  public final TextView viewHolderMessageFileDescriptionFileSize;

  @NonNull
  public final ImageView viewHolderMessageFileMore;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   */
  private ViewHolderChatsdkFileItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView viewHolderMessageFileImageView, @NonNull TextView viewHolderMessageFileDescriptionFileName, @NonNull TextView viewHolderMessageFileDescriptionFileSize, @NonNull ImageView viewHolderMessageFileMore) {
    this.rootView = rootView;
    this.viewHolderMessageFileImageView = viewHolderMessageFileImageView;
    this.viewHolderMessageFileDescriptionFileName = viewHolderMessageFileDescriptionFileName;
    this.viewHolderMessageFileDescriptionFileSize = viewHolderMessageFileDescriptionFileSize;
    this.viewHolderMessageFileMore = viewHolderMessageFileMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkFileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached. When attachToParent is true, the view is added to parent afterwards, so
    // parent must then not be null.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_holder_chatsdk_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkFileItemBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // The lookups run in field order and stop at the first null, so a layout missing both
    // TextViews is reported by the file-name id only.
    missingId: {
      id = com.syvavia.eko.R.id.view_holder_message_file_image_view;
      ImageView viewHolderMessageFileImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageFileImageView == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.view_holder_message_file_description_file_name;
      TextView viewHolderMessageFileDescriptionFileName = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageFileDescriptionFileName == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.view_holder_message_file_description_file_size;
      TextView viewHolderMessageFileDescriptionFileSize = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageFileDescriptionFileSize == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.view_holder_message_file_more;
      ImageView viewHolderMessageFileMore = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageFileMore == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a different root type throws ClassCastException
      // only after all four children were found.
      return new ViewHolderChatsdkFileItemBinding((LinearLayout) rootView, viewHolderMessageFileImageView, viewHolderMessageFileDescriptionFileName, viewHolderMessageFileDescriptionFileSize, viewHolderMessageFileMore);
    }
    // getResourceName turns the int id back into its package:type/entry name. If the last lookup
    // failed, the message reads Missing required view with ID: followed by
    // package:id/view_holder_message_file_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
