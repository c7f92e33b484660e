/*
 * Gives typed, non-null access to the views of the video message row layout. Inflating loads
 * R.layout.view_holder_chatsdk_message_video and forwards the root to bind. bind resolves eight
 * children by id in a fixed order and wraps three of them in their own bindings before calling the
 * private constructor: reaction_preview, readby_time and the video progress bar. When a child is
 * absent, bind throws instead of returning, naming the first id that failed.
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
 * Instances only come from bind, since the constructor is private, so every field refers to a view
 * or binding that was found.
 */
public final class ViewHolderChatsdkMessageVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewHolderChatsdkMessageReactionPreviewBinding reactionPreview;

  @NonNull
  public final ViewHolderChatsdkMessageReadbyTimeBinding readbyTime;

  @NonNull
  public final RoundedSquareImageView viewHolderMessageVideoImageView;

  @NonNull
  public final ConstraintLayout viewHolderMessageVideoParent;

  /**
   * Holds a binding, not a view: the child under view_holder_message_video_progressbar is wrapped
   * by ViewMessageVideoUploadProgressBinding.bind, and its inner views are reached through this
   * object.
   */
  @NonNull
  public final ViewMessageVideoUploadProgressBinding viewHolderMessageVideoProgressbar;

  @NonNull
  public final LinearLayoutCompat viewHolderMessageVideoReactionPreview;

  /**
   * A child found under its own id; it is not the root, although both are RelativeLayout.
   */
  @NonNull
  public final RelativeLayout viewHolderMessageVideoView;

  @NonNull
  public final View viewHolderMessageView;

  private ViewHolderChatsdkMessageVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewHolderChatsdkMessageReactionPreviewBinding reactionPreview,
      @NonNull ViewHolderChatsdkMessageReadbyTimeBinding readbyTime,
      @NonNull RoundedSquareImageView viewHolderMessageVideoImageView,
      @NonNull ConstraintLayout viewHolderMessageVideoParent,
      @NonNull ViewMessageVideoUploadProgressBinding viewHolderMessageVideoProgressbar,
      @NonNull LinearLayoutCompat viewHolderMessageVideoReactionPreview,
      @NonNull RelativeLayout viewHolderMessageVideoView, @NonNull View viewHolderMessageView) {
    this.rootView = rootView;
    this.reactionPreview = reactionPreview;
    this.readbyTime = readbyTime;
    this.viewHolderMessageVideoImageView = viewHolderMessageVideoImageView;
    this.viewHolderMessageVideoParent = viewHolderMessageVideoParent;
    this.viewHolderMessageVideoProgressbar = viewHolderMessageVideoProgressbar;
    this.viewHolderMessageVideoReactionPreview = viewHolderMessageVideoReactionPreview;
    this.viewHolderMessageVideoView = viewHolderMessageVideoView;
    this.viewHolderMessageView = viewHolderMessageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root instead of parent, which keeps
    // the RelativeLayout cast in bind valid; parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_video, parent, false);
    // attachToParent true requires a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before every search, so a break carries the failing id out of the block. For
    // instance, if all views but the progress bar exist, id equals
    // R.id.view_holder_message_video_progressbar at the break, and the nested progress binding is
    // never built.
    missingId: {
      id = R.id.reaction_preview;
      // Only descendants of rootView are searched; a null result means no child has this id.
      View reactionPreview = ViewBindings.findChildViewById(rootView, id);
      if (reactionPreview == null) {
        break missingId;
      }
      ViewHolderChatsdkMessageReactionPreviewBinding viewHolderChatsdkMessageReactionPreviewBinding = ViewHolderChatsdkMessageReactionPreviewBinding.bind(reactionPreview);

      id = R.id.readby_time;
      View readbyTime = ViewBindings.findChildViewById(rootView, id);
      if (readbyTime == null) {
        break missingId;
      }
      ViewHolderChatsdkMessageReadbyTimeBinding viewHolderChatsdkMessageReadbyTimeBinding = ViewHolderChatsdkMessageReadbyTimeBinding.bind(readbyTime);

      id = R.id.view_holder_message_video_image_view;
      RoundedSquareImageView viewHolderMessageVideoImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageVideoImageView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_video_parent;
      ConstraintLayout viewHolderMessageVideoParent = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageVideoParent == null) {
        break missingId;
      }

      id = R.id.view_holder_message_video_progressbar;
      View viewHolderMessageVideoProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageVideoProgressbar == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found, so an exception from it surfaces
      // before the reaction preview, video view and message view are checked.
      ViewMessageVideoUploadProgressBinding viewMessageVideoUploadProgressBinding = ViewMessageVideoUploadProgressBinding.bind(viewHolderMessageVideoProgressbar);

      id = R.id.view_holder_message_video_reaction_preview;
      LinearLayoutCompat viewHolderMessageVideoReactionPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageVideoReactionPreview == null) {
        break missingId;
      }

      id = R.id.view_holder_message_video_view;
      RelativeLayout viewHolderMessageVideoView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageVideoView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_view;
      View viewHolderMessageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageView == null) {
        break missingId;
      }

      // Runs only when all eight lookups succeeded; bind given a non-RelativeLayout root fails at
      // this cast.
      return new ViewHolderChatsdkMessageVideoBinding((RelativeLayout) rootView,
          viewHolderChatsdkMessageReactionPreviewBinding, viewHolderChatsdkMessageReadbyTimeBinding,
          viewHolderMessageVideoImageView, viewHolderMessageVideoParent,
          viewMessageVideoUploadProgressBinding, viewHolderMessageVideoReactionPreview,
          viewHolderMessageVideoView, viewHolderMessageView);
    }
    // getResourceName expands the stored id into its package:type/name string so the message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
