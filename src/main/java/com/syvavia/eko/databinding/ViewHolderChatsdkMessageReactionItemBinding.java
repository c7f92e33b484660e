/*
 * Binds one reaction-tag item, rooted in a RelativeLayout, to two text views and a
 * LinearLayoutCompat. inflate loads R.layout.view_holder_chatsdk_message_reaction_item and hands
 * the result to bind. bind finds each child by id, then builds the instance. There are no nested
 * bindings, so every failure comes from a lookup in this file.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class ViewHolderChatsdkMessageReactionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView reactionTagsItemCountTextView;

  @NonNull
  public final AppCompatTextView reactionTagsItemReactionTextView;

  @NonNull
  public final LinearLayoutCompat reactionTagsItemSelectedView;

  /**
   * Private; only bind creates instances, after all three children are found.
   */
  private ViewHolderChatsdkMessageReactionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView reactionTagsItemCountTextView,
      @NonNull AppCompatTextView reactionTagsItemReactionTextView,
      @NonNull LinearLayoutCompat reactionTagsItemSelectedView) {
    this.rootView = rootView;
    this.reactionTagsItemCountTextView = reactionTagsItemCountTextView;
    this.reactionTagsItemReactionTextView = reactionTagsItemReactionTextView;
    this.reactionTagsItemSelectedView = reactionTagsItemSelectedView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageReactionItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReactionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root, which bind needs; attaching is
    // done by hand below, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_reaction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReactionItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path knows which id failed.
    int id;
    missingId: {
      id = R.id.reaction_tags_item_count_text_view;
      // Searches below rootView only; a missing child breaks out at once, leaving the later ids
      // unchecked.
      AppCompatTextView reactionTagsItemCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (reactionTagsItemCountTextView == null) {
        break missingId;
      }

      id = R.id.reaction_tags_item_reaction_text_view;
      AppCompatTextView reactionTagsItemReactionTextView = ViewBindings.findChildViewById(rootView, id);
      if (reactionTagsItemReactionTextView == null) {
        break missingId;
      }

      id = R.id.reaction_tags_item_selected_view;
      LinearLayoutCompat reactionTagsItemSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (reactionTagsItemSelectedView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; a child of another type under
      // one of these ids fails earlier, at its assignment.
      return new ViewHolderChatsdkMessageReactionItemBinding((RelativeLayout) rootView,
          reactionTagsItemCountTextView, reactionTagsItemReactionTextView,
          reactionTagsItemSelectedView);
    }
    // Example: if reaction_tags_item_selected_view is absent, id holds that resource and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
