/*
 * Inflates or binds the message edit layout and holds its toolbar, a ComposeViewEditText and a
 * MentionSuggestionRecyclerView. bind looks the three views up by id in that order and returns the
 * holder only when all exist. Otherwise it throws with the first missing id's resource name.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syvavia.presentation.chatroom.view.compose.ComposeViewEditText;
import com.syvavia.thread_.view.MentionSuggestionRecyclerView;

/**
 * Holds the views of R.layout.activity_chatsdk_edit_message. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityChatsdkEditMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar activityEditMessageToolbar;

  /**
   * Typed to ComposeViewEditText. The lookup in bind casts to that class, so a view of another
   * class under this id throws ClassCastException.
   */
  @NonNull
  public final ComposeViewEditText activityEditMessageEditText;

  @NonNull
  public final MentionSuggestionRecyclerView mentionSuggestions;

  private ActivityChatsdkEditMessageBinding(@NonNull LinearLayout rootView, @NonNull Toolbar activityEditMessageToolbar, @NonNull ComposeViewEditText activityEditMessageEditText, @NonNull MentionSuggestionRecyclerView mentionSuggestions) {
    this.rootView = rootView;
    this.activityEditMessageToolbar = activityEditMessageToolbar;
    this.activityEditMessageEditText = activityEditMessageEditText;
    this.mentionSuggestions = mentionSuggestions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatsdkEditMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatsdkEditMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.syvavia.eko.R.layout.activity_chatsdk_edit_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatsdkEditMessageBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // The edit text is checked before the mention list; if both are absent, only
    // activity_edit_message_edit_text appears in the message.
    missingId: {
      id = com.syvavia.eko.R.id.activity_edit_message_toolbar;
      Toolbar activityEditMessageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityEditMessageToolbar == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.activity_edit_message_edit_text;
      ComposeViewEditText activityEditMessageEditText = ViewBindings.findChildViewById(rootView, id);
      if (activityEditMessageEditText == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.mention_suggestions;
      MentionSuggestionRecyclerView mentionSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (mentionSuggestions == null) {
        break missingId;
      }

      // All three lookups succeeded. The root is cast to LinearLayout, which throws if the
      // layout's root is another type.
      return new ActivityChatsdkEditMessageBinding((LinearLayout) rootView, activityEditMessageToolbar, activityEditMessageEditText, mentionSuggestions);
    }
    // The name comes from the view's Resources and reflects the id set just before the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
