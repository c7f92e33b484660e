/*
 * Holds the views of a sticker message body, whose root is a RelativeLayout, as typed final
 * fields. The sent sticker row binds this layout through its nested sticker binding. Both inflate
 * methods end in bind. bind finds seven required children by id in a fixed order, wrapping the
 * reaction preview and read-by-time sub-layouts in their own bindings. The first missing id is
 * reported in a NullPointerException.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

/**
 * @noinspection NullableProblems
 */
public final class ViewHolderChatsdkMessageStickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the reaction_preview id. It is distinct from
   * viewHolderMessageStickerReactionPreview, which is a plain LinearLayoutCompat under its own id.
   */
  @NonNull
  public final ViewHolderChatsdkMessageReactionPreviewBinding reactionPreview;

  @NonNull
  public final ViewHolderChatsdkMessageReadbyTimeBinding readbyTime;

  @NonNull
  public final AppCompatImageView viewHolderMessageStickerImageView;

  @NonNull
  public final ConstraintLayout viewHolderMessageStickerParent;

  @NonNull
  public final LinearLayoutCompat viewHolderMessageStickerReactionPreview;

  @NonNull
  public final RelativeLayout viewHolderMessageStickerView;

  /**
   * Typed only as View, so callers must cast before using anything beyond View methods.
   */
  @NonNull
  public final View viewHolderMessageView;

  private ViewHolderChatsdkMessageStickerBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewHolderChatsdkMessageReactionPreviewBinding reactionPreview,
      @NonNull ViewHolderChatsdkMessageReadbyTimeBinding readbyTime,
      @NonNull AppCompatImageView viewHolderMessageStickerImageView,
      @NonNull ConstraintLayout viewHolderMessageStickerParent,
      @NonNull LinearLayoutCompat viewHolderMessageStickerReactionPreview,
      @NonNull RelativeLayout viewHolderMessageStickerView, @NonNull View viewHolderMessageView) {
    this.rootView = rootView;
    this.reactionPreview = reactionPreview;
    this.readbyTime = readbyTime;
    this.viewHolderMessageStickerImageView = viewHolderMessageStickerImageView;
    this.viewHolderMessageStickerParent = viewHolderMessageStickerParent;
    this.viewHolderMessageStickerReactionPreview = viewHolderMessageStickerReactionPreview;
    this.viewHolderMessageStickerView = viewHolderMessageStickerView;
    this.viewHolderMessageView = viewHolderMessageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag still lets parent supply layout params, and attaching is left to addView.
    // attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout that lacks any required id fails during inflation.
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageStickerBinding bind(@NonNull View rootView) {
    // Holds the id being searched for. On a null lookup, break exits the labelled block with id
    // still naming the missing view.
    int id;
    // Lookups run top to bottom and the first null ends the block. For example, if readby_time is
    // found but view_holder_message_sticker_image_view is not, only the image view id is reported.
    missingId: {
      id = R.id.reaction_preview;
      View reactionPreview = ViewBindings.findChildViewById(rootView, id);
      if (reactionPreview == null) {
        break missingId;
      }
      // Delegates to the nested binding's bind on the found sub-root, and any exception it throws
      // propagates from here.
      ViewHolderChatsdkMessageReactionPreviewBinding binding_reactionPreview = ViewHolderChatsdkMessageReactionPreviewBinding.bind(reactionPreview);

      id = R.id.readby_time;
      View readbyTime = ViewBindings.findChildViewById(rootView, id);
      if (readbyTime == null) {
        break missingId;
      }
      ViewHolderChatsdkMessageReadbyTimeBinding binding_readbyTime = ViewHolderChatsdkMessageReadbyTimeBinding.bind(readbyTime);

      id = R.id.view_holder_message_sticker_image_view;
      AppCompatImageView viewHolderMessageStickerImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageStickerImageView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_sticker_parent;
      ConstraintLayout viewHolderMessageStickerParent = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageStickerParent == null) {
        break missingId;
      }

      id = R.id.view_holder_message_sticker_reaction_preview;
      LinearLayoutCompat viewHolderMessageStickerReactionPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageStickerReactionPreview == null) {
        break missingId;
      }

      id = R.id.view_holder_message_sticker_view;
      RelativeLayout viewHolderMessageStickerView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageStickerView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_view;
      View viewHolderMessageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all seven lookups succeed. A root of
      // another type throws ClassCastException at this point.
      return new ViewHolderChatsdkMessageStickerBinding((RelativeLayout) rootView,
          binding_reactionPreview, binding_readbyTime, viewHolderMessageStickerImageView,
          viewHolderMessageStickerParent, viewHolderMessageStickerReactionPreview,
          viewHolderMessageStickerView, viewHolderMessageView);
    }
    // Reached only through a break. getResourceName converts the first missing id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises an exception instead of leaving a null field, so a returned binding
    // has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
