/*
 * Binds the file message layout: a RelativeLayout root holding a file icon, name, size and title
 * texts, containers, and three included sub-layouts (reaction preview, read-by time and upload
 * progress), each kept as its own binding object. Inflate builds the view tree and passes it to
 * bind. Bind looks up thirteen children in a fixed order, wraps the three included ones through
 * their own bind methods, and reaches the private constructor only when all are found. A returned
 * instance therefore has every field set, and no view is optional.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class ViewHolderChatsdkMessageFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewHolderChatsdkMessageReactionPreviewBinding reactionPreview;

  @NonNull
  public final ViewHolderChatsdkMessageReadbyTimeBinding readbyTime;

  @NonNull
  public final LinearLayout viewHolderMessageFile;

  @NonNull
  public final LinearLayout viewHolderMessageFileDescription;

  @NonNull
  public final AppCompatTextView viewHolderMessageFileDescriptionFileName;

  @NonNull
  public final AppCompatTextView viewHolderMessageFileDescriptionFileSize;

  @NonNull
  public final AppCompatTextView viewHolderMessageFileDescriptionTitle;

  @NonNull
  public final AppCompatImageView viewHolderMessageFileImageView;

  @NonNull
  public final ConstraintLayout viewHolderMessageFileParent;

  /**
   * Binding for the included upload progress layout. It is wrapped from the view found under
   * view_holder_message_file_progressbar rather than stored as a raw view.
   */
  @NonNull
  public final ViewMessageFileUploadProgressBinding viewHolderMessageFileProgressbar;

  /**
   * A plain container under its own id, separate from the reactionPreview binding found under
   * reaction_preview.
   */
  @NonNull
  public final LinearLayoutCompat viewHolderMessageFileReactionPreview;

  @NonNull
  public final RelativeLayout viewHolderMessageFileView;

  /**
   * Declared as plain View, so any widget type under view_holder_message_view satisfies the
   * lookup.
   */
  @NonNull
  public final View viewHolderMessageView;

  private ViewHolderChatsdkMessageFileBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewHolderChatsdkMessageReactionPreviewBinding reactionPreview,
      @NonNull ViewHolderChatsdkMessageReadbyTimeBinding readbyTime,
      @NonNull LinearLayout viewHolderMessageFile,
      @NonNull LinearLayout viewHolderMessageFileDescription,
      @NonNull AppCompatTextView viewHolderMessageFileDescriptionFileName,
      @NonNull AppCompatTextView viewHolderMessageFileDescriptionFileSize,
      @NonNull AppCompatTextView viewHolderMessageFileDescriptionTitle,
      @NonNull AppCompatImageView viewHolderMessageFileImageView,
      @NonNull ConstraintLayout viewHolderMessageFileParent,
      @NonNull ViewMessageFileUploadProgressBinding viewHolderMessageFileProgressbar,
      @NonNull LinearLayoutCompat viewHolderMessageFileReactionPreview,
      @NonNull RelativeLayout viewHolderMessageFileView, @NonNull View viewHolderMessageView) {
    this.rootView = rootView;
    this.reactionPreview = reactionPreview;
    this.readbyTime = readbyTime;
    this.viewHolderMessageFile = viewHolderMessageFile;
    this.viewHolderMessageFileDescription = viewHolderMessageFileDescription;
    this.viewHolderMessageFileDescriptionFileName = viewHolderMessageFileDescriptionFileName;
    this.viewHolderMessageFileDescriptionFileSize = viewHolderMessageFileDescriptionFileSize;
    this.viewHolderMessageFileDescriptionTitle = viewHolderMessageFileDescriptionTitle;
    this.viewHolderMessageFileImageView = viewHolderMessageFileImageView;
    this.viewHolderMessageFileParent = viewHolderMessageFileParent;
    this.viewHolderMessageFileProgressbar = viewHolderMessageFileProgressbar;
    this.viewHolderMessageFileReactionPreview = viewHolderMessageFileReactionPreview;
    this.viewHolderMessageFileView = viewHolderMessageFileView;
    this.viewHolderMessageView = viewHolderMessageView;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root its layout params while
    // keeping it as the returned view. The later addView needs a non-null parent if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageFileBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so a break on a null result leaves id pointing
    // at the missing view for the error path after the block.
    missingId: {
      id = R.id.reaction_preview;
      View reactionPreview = ViewBindings.findChildViewById(rootView, id);
      if (reactionPreview == null) {
        break missingId;
      }
      // The first included layout is wrapped immediately after it is found. If that nested bind
      // throws, none of the later twelve ids are checked.
      ViewHolderChatsdkMessageReactionPreviewBinding binding_reactionPreview = ViewHolderChatsdkMessageReactionPreviewBinding.bind(reactionPreview);

      id = R.id.readby_time;
      View readbyTime = ViewBindings.findChildViewById(rootView, id);
      if (readbyTime == null) {
        break missingId;
      }
      ViewHolderChatsdkMessageReadbyTimeBinding binding_readbyTime = ViewHolderChatsdkMessageReadbyTimeBinding.bind(readbyTime);

      id = R.id.view_holder_message_file;
      LinearLayout viewHolderMessageFile = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageFile == null) {
        break missingId;
      }

      id = R.id.view_holder_message_file_description;
      LinearLayout viewHolderMessageFileDescription = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageFileDescription == null) {
        break missingId;
      }

      id = R.id.view_holder_message_file_description_file_name;
      AppCompatTextView viewHolderMessageFileDescriptionFileName = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageFileDescriptionFileName == null) {
        break missingId;
      }

      id = R.id.view_holder_message_file_description_file_size;
      AppCompatTextView viewHolderMessageFileDescriptionFileSize = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageFileDescriptionFileSize == null) {
        break missingId;
      }

      id = R.id.view_holder_message_file_description_title;
      AppCompatTextView viewHolderMessageFileDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageFileDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.view_holder_message_file_image_view;
      AppCompatImageView viewHolderMessageFileImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageFileImageView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_file_parent;
      ConstraintLayout viewHolderMessageFileParent = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageFileParent == null) {
        break missingId;
      }

      id = R.id.view_holder_message_file_progressbar;
      View viewHolderMessageFileProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageFileProgressbar == null) {
        break missingId;
      }
      // This third included layout is wrapped at position ten of thirteen. If its nested bind
      // throws, the reaction preview container, file view and message view are never looked up.
      ViewMessageFileUploadProgressBinding binding_viewHolderMessageFileProgressbar = ViewMessageFileUploadProgressBinding.bind(viewHolderMessageFileProgressbar);

      id = R.id.view_holder_message_file_reaction_preview;
      LinearLayoutCompat viewHolderMessageFileReactionPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageFileReactionPreview == null) {
        break missingId;
      }

      id = R.id.view_holder_message_file_view;
      RelativeLayout viewHolderMessageFileView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageFileView == null) {
        break missingId;
      }

      id = R.id.view_holder_message_view;
      View viewHolderMessageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast requires the inflated root to
      // be a RelativeLayout, or a ClassCastException is thrown.
      return new ViewHolderChatsdkMessageFileBinding((RelativeLayout) rootView,
          binding_reactionPreview, binding_readbyTime, viewHolderMessageFile,
          viewHolderMessageFileDescription, viewHolderMessageFileDescriptionFileName,
          viewHolderMessageFileDescriptionFileSize, viewHolderMessageFileDescriptionTitle,
          viewHolderMessageFileImageView, viewHolderMessageFileParent,
          binding_viewHolderMessageFileProgressbar, viewHolderMessageFileReactionPreview,
          viewHolderMessageFileView, viewHolderMessageView);
    }
    // Example: if the first six lookups succeed but view_holder_message_file_image_view is absent,
    // the break leaves id set to that image view id. The message then names that resource, and the
    // parent, progress bar and later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
