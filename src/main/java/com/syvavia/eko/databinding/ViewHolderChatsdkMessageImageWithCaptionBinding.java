/*
 * Binds an image-with-caption message row to typed fields. inflate builds the tree from
 * R.layout.view_holder_chatsdk_message_image_with_caption and calls bind. bind checks ten required
 * children in a fixed order. Three of them are included layouts, and each is wrapped by calling
 * that layout's own bind. Once every child is found, the private constructor stores the
 * references, and getRoot returns the outer RelativeLayout. There is no other state, so one
 * instance belongs to one inflated row for as long as it is kept.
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
import com.syvavia.eko.views.TextViewWithInlineTailHint;

public final class ViewHolderChatsdkMessageImageWithCaptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included reaction-preview layout; its inner views are reached through
   * this object.
   */
  @NonNull
  public final ViewHolderChatsdkMessageReactionPreviewBinding reactionPreview;

  @NonNull
  public final ViewHolderChatsdkMessageReadbyTimeBinding readbyTime;

  @NonNull
  public final RoundedSquareImageView viewHolderMessageImageCaptionImageView;

  @NonNull
  public final LinearLayoutCompat viewHolderMessageImageCaptionLayout;

  /**
   * Wraps the included caption upload-progress layout, bound from the child with
   * R.id.view_holder_message_image_caption_progressbar.
   */
  @NonNull
  public final ViewMessageImageCaptionUploadProgressBinding viewHolderMessageImageCaptionProgressbar;

  @NonNull
  public final TextViewWithInlineTailHint viewHolderMessageImageCaptionTextView;

  @NonNull
  public final RelativeLayout viewHolderMessageImageViewWithCaptionView;

  @NonNull
  public final ConstraintLayout viewHolderMessageImageWithCaptionParent;

  /**
   * Unlike reactionPreview, this is a plain LinearLayoutCompat looked up under its own id, not a
   * nested binding.
   */
  @NonNull
  public final LinearLayoutCompat viewHolderMessageImageWithCaptionReactionPreview;

  @NonNull
  public final View viewHolderMessageView;

  /**
   * Private; bind is the only caller and passes only non-null views it has just found.
   */
  private ViewHolderChatsdkMessageImageWithCaptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewHolderChatsdkMessageReactionPreviewBinding reactionPreview,
      @NonNull ViewHolderChatsdkMessageReadbyTimeBinding readbyTime,
      @NonNull RoundedSquareImageView viewHolderMessageImageCaptionImageView,
      @NonNull LinearLayoutCompat viewHolderMessageImageCaptionLayout,
      @NonNull ViewMessageImageCaptionUploadProgressBinding viewHolderMessageImageCaptionProgressbar,
      @NonNull TextViewWithInlineTailHint viewHolderMessageImageCaptionTextView,
      @NonNull RelativeLayout viewHolderMessageImageViewWithCaptionView,
      @NonNull ConstraintLayout viewHolderMessageImageWithCaptionParent,
      @NonNull LinearLayoutCompat viewHolderMessageImageWithCaptionReactionPreview,
      @NonNull View viewHolderMessageView) {
    this.rootView = rootView;
    this.reactionPreview = reactionPreview;
    this.readbyTime = readbyTime;
    this.viewHolderMessageImageCaptionImageView = viewHolderMessageImageCaptionImageView;
    this.viewHolderMessageImageCaptionLayout = viewHolderMessageImageCaptionLayout;
    this.viewHolderMessageImageCaptionProgressbar = viewHolderMessageImageCaptionProgressbar;
    this.viewHolderMessageImageCaptionTextView = viewHolderMessageImageCaptionTextView;
    this.viewHolderMessageImageViewWithCaptionView = viewHolderMessageImageViewWithCaptionView;
    this.viewHolderMessageImageWithCaptionParent = viewHolderMessageImageWithCaptionParent;
    this.viewHolderMessageImageWithCaptionReactionPreview = viewHolderMessageImageWithCaptionReactionPreview;
    this.viewHolderMessageView = viewHolderMessageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageImageWithCaptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageImageWithCaptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflating, so inflate always returns this layout's root
    // instead of parent. parent may still be null when attachToParent is false; when it is true,
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_image_with_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageImageWithCaptionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; the error path after the labelled block reads it to name the
    // missing view.
    int id;
    missingId: {
      id = R.id.reaction_preview;
      // Searches the descendants of rootView; a null return breaks out of the block, skipping all
      // later lookups.
      View reactionPreview = ViewBindings.findChildViewById(rootView, id);
      if (reactionPreview == null) {
        break missingId;
      }
      // A nested bind may throw its own missing-view exception, which propagates unchanged from
      // here.
      ViewHolderChatsdkMessageReactionPreviewBinding binding_reactionPreview = ViewHolderChatsdkMessageReactionPreviewBinding.bind(reactionPreview);

      id = R.id.readby_time;
      View readbyTime = ViewBindings.findChildViewById(rootView, id);
      if (readbyTime == null) {
        break missingId;
      }
      ViewHolderChatsdkMessageReadbyTimeBinding binding_readbyTime = ViewHolderChatsdkMessageReadbyTimeBinding.bind(readbyTime);

      id = R.id.view_holder_message_image_caption_image_view;
      RoundedSquareImageView viewHolderMessageImageCaptionImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageImageCaptionImageView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_image_caption_layout;
      LinearLayoutCompat viewHolderMessageImageCaptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageImageCaptionLayout == null) {
        break missingId;
      }

      id = R.id.view_holder_message_image_caption_progressbar;
      View viewHolderMessageImageCaptionProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageImageCaptionProgressbar == null) {
        break missingId;
      }
      ViewMessageImageCaptionUploadProgressBinding binding_viewHolderMessageImageCaptionProgressbar = ViewMessageImageCaptionUploadProgressBinding.bind(viewHolderMessageImageCaptionProgressbar);

      id = R.id.view_holder_message_image_caption_text_view;
      // The found view is cast to TextViewWithInlineTailHint; a different class under this id
      // fails with ClassCastException instead of the missing-id message.
      TextViewWithInlineTailHint viewHolderMessageImageCaptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageImageCaptionTextView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_image_view_with_caption_view;
      RelativeLayout viewHolderMessageImageViewWithCaptionView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageImageViewWithCaptionView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_image_with_caption_parent;
      ConstraintLayout viewHolderMessageImageWithCaptionParent = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageImageWithCaptionParent == null) {
        break missingId;
      }

      id = R.id.view_holder_message_image_with_caption_reaction_preview;
      LinearLayoutCompat viewHolderMessageImageWithCaptionReactionPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageImageWithCaptionReactionPreview == null) {
        break missingId;
      }

      // This id is also used in the plain image row, so the same id can appear in both layouts.
      id = R.id.view_holder_message_view;
      View viewHolderMessageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageView == null) {
        break missingId;
      }

      // Runs only when all ten lookups succeeded; the cast requires the inflated root to be a
      // RelativeLayout.
      return new ViewHolderChatsdkMessageImageWithCaptionBinding((RelativeLayout) rootView,
          binding_reactionPreview, binding_readbyTime, viewHolderMessageImageCaptionImageView,
          viewHolderMessageImageCaptionLayout, binding_viewHolderMessageImageCaptionProgressbar,
          viewHolderMessageImageCaptionTextView, viewHolderMessageImageViewWithCaptionView,
          viewHolderMessageImageWithCaptionParent, viewHolderMessageImageWithCaptionReactionPreview,
          viewHolderMessageView);
    }
    // Example: if view_holder_message_image_caption_layout is missing, the block breaks with id
    // set to that resource, and getResourceName puts its full resource name into the message.
    // Checks run in order, so only the first absent id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
