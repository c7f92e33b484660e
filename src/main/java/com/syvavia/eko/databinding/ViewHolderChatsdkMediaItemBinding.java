/*
 * Binds the media item layout, whose ConstraintLayout root holds a RoundedSquareImageView, a text
 * view and a RelativeLayout container. The inflate overloads build the tree and pass it to bind,
 * which looks up all three children and throws if any is absent. A returned instance therefore
 * never holds a null field.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.eko.views.RoundedSquareImageView;

public final class ViewHolderChatsdkMediaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedSquareImageView viewHolderMessageMediaImageView;

  @NonNull
  public final AppCompatTextView viewHolderMessageMediaTextView;

  @NonNull
  public final RelativeLayout viewHolderMessageMediaView;

  private ViewHolderChatsdkMediaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedSquareImageView viewHolderMessageMediaImageView,
      @NonNull AppCompatTextView viewHolderMessageMediaTextView,
      @NonNull RelativeLayout viewHolderMessageMediaView) {
    this.rootView = rootView;
    this.viewHolderMessageMediaImageView = viewHolderMessageMediaImageView;
    this.viewHolderMessageMediaTextView = viewHolderMessageMediaTextView;
    this.viewHolderMessageMediaView = viewHolderMessageMediaView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent supplies layout params without attaching. Attachment happens only through
    // the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMediaItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so breaking out on a null result leaves id naming the view
    // that was missing when the error path runs.
    missingId: {
      id = R.id.view_holder_message_media_image_view;
      RoundedSquareImageView viewHolderMessageMediaImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageMediaImageView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_media_text_view;
      AppCompatTextView viewHolderMessageMediaTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageMediaTextView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_media_view;
      RelativeLayout viewHolderMessageMediaView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageMediaView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. A root of another type raises
      // ClassCastException here, even after all three children were found.
      return new ViewHolderChatsdkMediaItemBinding((ConstraintLayout) rootView,
          viewHolderMessageMediaImageView, viewHolderMessageMediaTextView,
          viewHolderMessageMediaView);
    }
    // Example: with the image view found but the text view missing, id is
    // view_holder_message_media_text_view, and that name appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
