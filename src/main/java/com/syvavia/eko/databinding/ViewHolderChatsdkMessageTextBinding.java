/*
 * Gives typed, non-null access to the views of the text message row layout so callers avoid
 * repeated id lookups. Both inflate overloads load R.layout.view_holder_chatsdk_message_text and
 * pass the root to bind. bind finds each required child by id in a fixed order, wraps two of them
 * in nested bindings and hands everything to the private constructor. A binding exists only when
 * every lookup succeeded; otherwise bind throws, naming the first id it could not find. The
 * references are final and set once, so the object carries no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.chatsdk.message.adapter.linkPreview.LinkPreviewView;
import com.syvavia.eko.R;

/**
 * The constructor is private, so every instance comes from bind and has passed all of its lookups.
 */
public final class ViewHolderChatsdkMessageTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding around the child with id reaction_preview rather than a plain view; it is
   * separate from viewHolderMessageTextReactionPreview, which bind finds under its own id.
   */
  @NonNull
  public final ViewHolderChatsdkMessageReactionPreviewBinding reactionPreview;

  @NonNull
  public final ViewHolderChatsdkMessageReadbyTimeBinding readbyTime;

  @NonNull
  public final AppCompatTextView viewHolderMessageTextEditedTimeTextView;

  @NonNull
  public final LinkPreviewView viewHolderMessageTextLinkPreviewView;

  @NonNull
  public final ConstraintLayout viewHolderMessageTextParent;

  @NonNull
  public final LinearLayoutCompat viewHolderMessageTextReactionPreview;

  @NonNull
  public final AppCompatTextView viewHolderMessageTextReadMoreTextView;

  @NonNull
  public final AppCompatTextView viewHolderMessageTextTextView;

  @NonNull
  public final LinearLayoutCompat viewHolderMessageTextView;

  @NonNull
  public final View viewHolderMessageView;

  private ViewHolderChatsdkMessageTextBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewHolderChatsdkMessageReactionPreviewBinding reactionPreview,
      @NonNull ViewHolderChatsdkMessageReadbyTimeBinding readbyTime,
      @NonNull AppCompatTextView viewHolderMessageTextEditedTimeTextView,
      @NonNull LinkPreviewView viewHolderMessageTextLinkPreviewView,
      @NonNull ConstraintLayout viewHolderMessageTextParent,
      @NonNull LinearLayoutCompat viewHolderMessageTextReactionPreview,
      @NonNull AppCompatTextView viewHolderMessageTextReadMoreTextView,
      @NonNull AppCompatTextView viewHolderMessageTextTextView,
      @NonNull LinearLayoutCompat viewHolderMessageTextView, @NonNull View viewHolderMessageView) {
    this.rootView = rootView;
    this.reactionPreview = reactionPreview;
    this.readbyTime = readbyTime;
    this.viewHolderMessageTextEditedTimeTextView = viewHolderMessageTextEditedTimeTextView;
    this.viewHolderMessageTextLinkPreviewView = viewHolderMessageTextLinkPreviewView;
    this.viewHolderMessageTextParent = viewHolderMessageTextParent;
    this.viewHolderMessageTextReactionPreview = viewHolderMessageTextReactionPreview;
    this.viewHolderMessageTextReadMoreTextView = viewHolderMessageTextReadMoreTextView;
    this.viewHolderMessageTextTextView = viewHolderMessageTextTextView;
    this.viewHolderMessageTextView = viewHolderMessageTextView;
    this.viewHolderMessageView = viewHolderMessageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that container. False makes inflate
    // return the layout's own root rather than the parent, which the RelativeLayout cast in bind
    // depends on; attaching is then done by hand.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_text, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before searching, so a break leaves id on the failed lookup. If
    // reaction_preview is found but readby_time is not, id is R.id.readby_time when control leaves
    // the block, and the exception names that id.
    missingId: {
      id = R.id.reaction_preview;
      // findChildViewById searches the descendants of rootView, not rootView itself, and gives
      // null when none has the id.
      View reactionPreview = ViewBindings.findChildViewById(rootView, id);
      if (reactionPreview == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, so any exception it throws propagates
      // before the later ids are checked.
      ViewHolderChatsdkMessageReactionPreviewBinding viewHolderChatsdkMessageReactionPreviewBinding = ViewHolderChatsdkMessageReactionPreviewBinding.bind(reactionPreview);

      id = R.id.readby_time;
      View readbyTime = ViewBindings.findChildViewById(rootView, id);
      if (readbyTime == null) {
        break missingId;
      }
      ViewHolderChatsdkMessageReadbyTimeBinding viewHolderChatsdkMessageReadbyTimeBinding = ViewHolderChatsdkMessageReadbyTimeBinding.bind(readbyTime);

      id = R.id.view_holder_message_text_edited_time_text_view;
      // The found view is cast to the declared type; a view of another class under this id throws
      // ClassCastException instead of reaching the break.
      AppCompatTextView viewHolderMessageTextEditedTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageTextEditedTimeTextView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_text_link_preview_view;
      LinkPreviewView viewHolderMessageTextLinkPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageTextLinkPreviewView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_text_parent;
      ConstraintLayout viewHolderMessageTextParent = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageTextParent == null) {
        break missingId;
      }

      id = R.id.view_holder_message_text_reaction_preview;
      LinearLayoutCompat viewHolderMessageTextReactionPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageTextReactionPreview == null) {
        break missingId;
      }

      id = R.id.view_holder_message_text_read_more_text_view;
      AppCompatTextView viewHolderMessageTextReadMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageTextReadMoreTextView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_text_text_view;
      AppCompatTextView viewHolderMessageTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageTextTextView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_text_view;
      LinearLayoutCompat viewHolderMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageTextView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_view;
      View viewHolderMessageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; a root that is not a RelativeLayout fails this
      // cast.
      return new ViewHolderChatsdkMessageTextBinding((RelativeLayout) rootView,
          viewHolderChatsdkMessageReactionPreviewBinding, viewHolderChatsdkMessageReadbyTimeBinding,
          viewHolderMessageTextEditedTimeTextView, viewHolderMessageTextLinkPreviewView,
          viewHolderMessageTextParent, viewHolderMessageTextReactionPreview,
          viewHolderMessageTextReadMoreTextView, viewHolderMessageTextTextView,
          viewHolderMessageTextView, viewHolderMessageView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in NullPointerException, so no caller ever gets a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
