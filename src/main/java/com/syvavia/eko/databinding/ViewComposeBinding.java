/*
 * Binds the view_compose layout to typed fields. inflate builds the view tree, and bind looks up
 * each required child by id and passes the views to the private constructor, so callers get typed
 * references instead of repeated findViewById calls. The root must be a RelativeLayout, and it is
 * stored twice: as rootView, which getRoot returns, and as the public composeView. Lookups run in
 * a fixed order, and the first child not found ends the search with a NullPointerException naming
 * that id, so a binding object exists only when every field is non-null.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.chatroom.view.RecordView;
import com.syvavia.eko.R;
import com.syvavia.feature.authorized.sticker.StickerKeyboardView;
import com.syvavia.presentation.chatroom.view.compose.ComposeViewEditText;
import com.syvavia.thread_.view.MentionSuggestionRecyclerView;
import com.syvavia.thread_.view.ReplyToView;

public final class ViewComposeBinding implements ViewBinding {
  /**
   * Same object as composeView; it is kept so getRoot can return the top view typed as a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cameraIcon;

  /**
   * Not found by id: bind fills this with the root view itself, so it refers to the same object as
   * rootView.
   */
  @NonNull
  public final RelativeLayout composeView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final ImageView dummyIcon;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView mentionIcon;

  @NonNull
  public final MentionSuggestionRecyclerView mentionSuggestions;

  @NonNull
  public final ComposeViewEditText messageEditText;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final RecordView record;

  @NonNull
  public final ImageView recorderIcon;

  @NonNull
  public final ReplyToView replyToView;

  @NonNull
  public final ImageView stickerIcon;

  @NonNull
  public final StickerKeyboardView stickerView;

  @NonNull
  public final ImageView toggleIcon;

  @NonNull
  public final RelativeLayout tools;

  @NonNull
  public final ImageView videoIcon;

  /**
   * Private, so instances are created only by bind after it has checked every argument; the
   * constructor just stores them.
   */
  private ViewComposeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cameraIcon,
      @NonNull RelativeLayout composeView, @NonNull LinearLayout content,
      @NonNull ImageView divider, @NonNull ImageView dummyIcon, @NonNull ImageView fileIcon,
      @NonNull ImageView imageIcon, @NonNull ImageView mentionIcon,
      @NonNull MentionSuggestionRecyclerView mentionSuggestions,
      @NonNull ComposeViewEditText messageEditText, @NonNull ImageView moreIcon,
      @NonNull RecordView record, @NonNull ImageView recorderIcon,
      @NonNull ReplyToView replyToView, @NonNull ImageView stickerIcon,
      @NonNull StickerKeyboardView stickerView, @NonNull ImageView toggleIcon,
      @NonNull RelativeLayout tools, @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.cameraIcon = cameraIcon;
    this.composeView = composeView;
    this.content = content;
    this.divider = divider;
    this.dummyIcon = dummyIcon;
    this.fileIcon = fileIcon;
    this.imageIcon = imageIcon;
    this.mentionIcon = mentionIcon;
    this.mentionSuggestions = mentionSuggestions;
    this.messageEditText = messageEditText;
    this.moreIcon = moreIcon;
    this.record = record;
    this.recorderIcon = recorderIcon;
    this.replyToView = replyToView;
    this.stickerIcon = stickerIcon;
    this.stickerView = stickerView;
    this.toggleIcon = toggleIcon;
    this.tools = tools;
    this.videoIcon = videoIcon;
  }

  /**
   * For a binding made by inflate with attachToParent true, this view is already a child of that
   * parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static ViewComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params for it
    // while still returning the layout's own root; with true, inflate would return the parent and
    // bind would search the wrong view.
    View root = inflater.inflate(R.layout.view_compose, parent, false);
    // In this branch addView is called on parent directly, so attachToParent true requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere; rootView is cast to RelativeLayout, so another root
   * type fails with ClassCastException once camera_icon has been found.
   */
  @NonNull
  public static ViewComposeBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, which is reported below.
    int id;
    // Each step assigns id before its lookup, so after a break id still holds the missing child's
    // id; if divider and tools are both absent, divider is checked first and is the one reported.
    missingId: {
      id = R.id.camera_icon;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the id.
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      // composeView is the root view itself, so there is no id lookup and no null check at this
      // step.
      RelativeLayout composeView = (RelativeLayout) rootView;

      // The content id is taken from org.linusu.R rather than the app's R class, so the layout's
      // container must carry the id declared there.
      id = org.linusu.R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dummy_icon;
      ImageView dummyIcon = ViewBindings.findChildViewById(rootView, id);
      if (dummyIcon == null) {
        break missingId;
      }

      id = R.id.file_icon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.mention_icon;
      ImageView mentionIcon = ViewBindings.findChildViewById(rootView, id);
      if (mentionIcon == null) {
        break missingId;
      }

      id = R.id.mentionSuggestions;
      MentionSuggestionRecyclerView mentionSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (mentionSuggestions == null) {
        break missingId;
      }

      id = R.id.messageEditText;
      ComposeViewEditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.more_icon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.record;
      RecordView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.recorder_icon;
      ImageView recorderIcon = ViewBindings.findChildViewById(rootView, id);
      if (recorderIcon == null) {
        break missingId;
      }

      id = R.id.reply_to_view;
      ReplyToView replyToView = ViewBindings.findChildViewById(rootView, id);
      if (replyToView == null) {
        break missingId;
      }

      id = R.id.sticker_icon;
      ImageView stickerIcon = ViewBindings.findChildViewById(rootView, id);
      if (stickerIcon == null) {
        break missingId;
      }

      id = R.id.sticker_view;
      StickerKeyboardView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.toggle_icon;
      ImageView toggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (toggleIcon == null) {
        break missingId;
      }

      id = R.id.tools;
      RelativeLayout tools = ViewBindings.findChildViewById(rootView, id);
      if (tools == null) {
        break missingId;
      }

      id = R.id.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; rootView is cast again for the root
      // field, giving the same object as composeView.
      return new ViewComposeBinding((RelativeLayout) rootView, cameraIcon, composeView, content,
          divider, dummyIcon, fileIcon, imageIcon, mentionIcon, mentionSuggestions, messageEditText,
          moreIcon, record, recorderIcon, replyToView, stickerIcon, stickerView, toggleIcon, tools,
          videoIcon);
    }
    // Runs only after a break; getResourceName turns the int id into its package:type/entry name,
    // so a layout lacking a child never yields a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
