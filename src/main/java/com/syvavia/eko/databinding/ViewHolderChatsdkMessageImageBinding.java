/*
 * Binds an image-message row, rooted in a RelativeLayout, to typed fields. inflate builds the view
 * tree from R.layout.view_holder_chatsdk_message_image and passes it to bind. bind looks up each
 * required child by id, wraps included sub-layouts in their own binding classes, and hands
 * everything to the private constructor. Both entry points end in bind, so one missing child fails
 * the whole binding before an instance exists.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.eko.views.RoundedSquareImageView;

/**
 * Every field is final and set once by the constructor, so a built instance always refers to the
 * same views it was bound to.
 */
public final class ViewHolderChatsdkMessageImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding rather than a raw View; its own bind already ran on the child found
   * under R.id.reaction_preview.
   */
  @NonNull
  public final ViewHolderChatsdkMessageReactionPreviewBinding reactionPreview;

  @NonNull
  public final ViewHolderChatsdkMessageReadbyTimeBinding readbyTime;

  @NonNull
  public final RoundedSquareImageView viewHolderMessageImageImageView;

  @NonNull
  public final ConstraintLayout viewHolderMessageImageParent;

  @NonNull
  public final ViewMessageImageUploadProgressBinding viewHolderMessageImageProgressbar;

  @NonNull
  public final LinearLayoutCompat viewHolderMessageImageReactionPreview;

  @NonNull
  public final RelativeLayout viewHolderMessageImageView;

  @NonNull
  public final View viewHolderMessageView;

  /**
   * Private, so instances come only from bind, which has checked every argument first.
   */
  private ViewHolderChatsdkMessageImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewHolderChatsdkMessageReactionPreviewBinding reactionPreview,
      @NonNull ViewHolderChatsdkMessageReadbyTimeBinding readbyTime,
      @NonNull RoundedSquareImageView viewHolderMessageImageImageView,
      @NonNull ConstraintLayout viewHolderMessageImageParent,
      @NonNull ViewMessageImageUploadProgressBinding viewHolderMessageImageProgressbar,
      @NonNull LinearLayoutCompat viewHolderMessageImageReactionPreview,
      @NonNull RelativeLayout viewHolderMessageImageView, @NonNull View viewHolderMessageView) {
    this.rootView = rootView;
    this.reactionPreview = reactionPreview;
    this.readbyTime = readbyTime;
    this.viewHolderMessageImageImageView = viewHolderMessageImageImageView;
    this.viewHolderMessageImageParent = viewHolderMessageImageParent;
    this.viewHolderMessageImageProgressbar = viewHolderMessageImageProgressbar;
    this.viewHolderMessageImageReactionPreview = viewHolderMessageImageReactionPreview;
    this.viewHolderMessageImageView = viewHolderMessageImageView;
    this.viewHolderMessageView = viewHolderMessageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and adds the view by hand: with false, inflate returns the layout's own root,
    // which bind needs, while a non-null parent still supplies layout params. When attachToParent
    // is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageImageBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a break leaves the labelled block it still holds
    // the id that was not found.
    int id;
    missingId: {
      id = R.id.reaction_preview;
      // findChildViewById searches below rootView, not rootView itself; a null result jumps
      // straight to the error path.
      View reactionPreview = ViewBindings.findChildViewById(rootView, id);
      if (reactionPreview == null) {
        break missingId;
      }
      // The nested bind can throw on its own if the included layout lacks one of its required
      // children.
      ViewHolderChatsdkMessageReactionPreviewBinding binding_reactionPreview = ViewHolderChatsdkMessageReactionPreviewBinding.bind(reactionPreview);

      id = R.id.readby_time;
      View readbyTime = ViewBindings.findChildViewById(rootView, id);
      if (readbyTime == null) {
        break missingId;
      }
      ViewHolderChatsdkMessageReadbyTimeBinding binding_readbyTime = ViewHolderChatsdkMessageReadbyTimeBinding.bind(readbyTime);

      id = R.id.view_holder_message_image_image_view;
      // The result is cast to the declared type, so a view of another class under this id fails
      // with ClassCastException, not the missing-id error.
      RoundedSquareImageView viewHolderMessageImageImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageImageImageView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_image_parent;
      ConstraintLayout viewHolderMessageImageParent = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageImageParent == null) {
        break missingId;
      }

      id = R.id.view_holder_message_image_progressbar;
      View viewHolderMessageImageProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageImageProgressbar == null) {
        break missingId;
      }
      ViewMessageImageUploadProgressBinding binding_viewHolderMessageImageProgressbar = ViewMessageImageUploadProgressBinding.bind(viewHolderMessageImageProgressbar);

      id = R.id.view_holder_message_image_reaction_preview;
      LinearLayoutCompat viewHolderMessageImageReactionPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageImageReactionPreview == null) {
        break missingId;
      }

      id = R.id.view_holder_message_image_view;
      RelativeLayout viewHolderMessageImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageImageView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_view;
      View viewHolderMessageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast requires the layout's root to be a
      // RelativeLayout.
      return new ViewHolderChatsdkMessageImageBinding((RelativeLayout) rootView, binding_reactionPreview,
          binding_readbyTime, viewHolderMessageImageImageView, viewHolderMessageImageParent,
          binding_viewHolderMessageImageProgressbar, viewHolderMessageImageReactionPreview,
          viewHolderMessageImageView, viewHolderMessageView);
    }
    // Example: if readby_time is absent, id still equals R.id.readby_time and the message names
    // that resource. Lookups run in the order above, so only the first missing id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
