/*
 * Binds the view_compose_v2 layout to typed fields. inflate builds the tree from the layout, and
 * bind resolves each required child by id before the private constructor stores them. The root
 * must be a RelativeLayout and is held in two fields: rootView, which getRoot returns, and the
 * public composeView. Lookups follow a fixed order from camera_icon to tools, and the first one
 * that finds nothing aborts with a NullPointerException carrying that id's resource name, so a
 * returned binding never holds a null view.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.chatroom.view.RecordView;
import com.syvavia.eko.R;
import com.syvavia.presentation.chatroom.view.compose.ComposeViewEditText;
import com.syvavia.thread_.view.MentionSuggestionRecyclerView;
import com.syvavia.thread_.view.ReplyToView;

public final class ViewComposeV2Binding implements ViewBinding {
  /**
   * Same instance as composeView; it is held so getRoot can return the top view as a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cameraIcon;

  /**
   * Unlike composeView, this is found by id among the root's descendants, so it is a separate
   * RelativeLayout inside the tree.
   */
  @NonNull
  public final RelativeLayout composeLayout;

  /**
   * bind fills this with the root view itself rather than a looked-up child.
   */
  @NonNull
  public final RelativeLayout composeView;

  @NonNull
  public final LinearLayout content;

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
  public final ReplyToView replyToView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView sendText;

  @NonNull
  public final ImageView stickerIcon;

  @NonNull
  public final ImageView toggleIcon;

  @NonNull
  public final RelativeLayout tools;

  /**
   * Private, so instances are created only by bind, after all its null checks have passed.
   */
  private ViewComposeV2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView cameraIcon,
      @NonNull RelativeLayout composeLayout, @NonNull RelativeLayout composeView,
      @NonNull LinearLayout content, @NonNull ImageView fileIcon, @NonNull ImageView imageIcon,
      @NonNull ImageView mentionIcon, @NonNull MentionSuggestionRecyclerView mentionSuggestions,
      @NonNull ComposeViewEditText messageEditText, @NonNull ImageView moreIcon,
      @NonNull RecordView record, @NonNull ReplyToView replyToView, @NonNull ScrollView scrollView,
      @NonNull ImageView sendText, @NonNull ImageView stickerIcon, @NonNull ImageView toggleIcon,
      @NonNull RelativeLayout tools) {
    this.rootView = rootView;
    this.cameraIcon = cameraIcon;
    this.composeLayout = composeLayout;
    this.composeView = composeView;
    this.content = content;
    this.fileIcon = fileIcon;
    this.imageIcon = imageIcon;
    this.mentionIcon = mentionIcon;
    this.mentionSuggestions = mentionSuggestions;
    this.messageEditText = messageEditText;
    this.moreIcon = moreIcon;
    this.record = record;
    this.replyToView = replyToView;
    this.scrollView = scrollView;
    this.sendText = sendText;
    this.stickerIcon = stickerIcon;
    this.toggleIcon = toggleIcon;
    this.tools = tools;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root view is left unattached and without parent layout params.
   */
  @NonNull
  public static ViewComposeV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewComposeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params while still
    // returning the layout root; attaching here would make inflate return the parent instead.
    View root = inflater.inflate(R.layout.view_compose_v2, parent, false);
    // parent is dereferenced in this branch, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewComposeV2Binding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, which is reported below.
    int id;
    // id is assigned before each lookup so that after a break it names the missing child; if
    // scroll_view and send_text are both absent, scroll_view is reported because it is looked up
    // first.
    missingId: {
      id = R.id.camera_icon;
      // findChildViewById skips the root itself and returns null if no descendant has the id,
      // which the check below turns into a break.
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.compose_layout;
      RelativeLayout composeLayout = ViewBindings.findChildViewById(rootView, id);
      if (composeLayout == null) {
        break missingId;
      }

      // No lookup here: the root is cast to RelativeLayout, which throws ClassCastException for
      // any other root type once camera_icon and compose_layout have been found.
      RelativeLayout composeView = (RelativeLayout) rootView;

      // This id comes from org.linusu.R instead of the app's R class, so the layout has to use
      // that declared id.
      id = org.linusu.R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      id = R.id.reply_to_view;
      ReplyToView replyToView = ViewBindings.findChildViewById(rootView, id);
      if (replyToView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.send_text;
      ImageView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.sticker_icon;
      ImageView stickerIcon = ViewBindings.findChildViewById(rootView, id);
      if (stickerIcon == null) {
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

      // Reached only after every lookup has succeeded; the root is cast again for rootView, the
      // same object composeView already holds.
      return new ViewComposeV2Binding((RelativeLayout) rootView, cameraIcon, composeLayout,
          composeView, content, fileIcon, imageIcon, mentionIcon, mentionSuggestions,
          messageEditText, moreIcon, record, replyToView, scrollView, sendText, stickerIcon,
          toggleIcon, tools);
    }
    // Executed only when a lookup broke out; getResourceName maps the numeric id to its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
