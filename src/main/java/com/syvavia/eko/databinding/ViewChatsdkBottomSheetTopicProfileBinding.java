/*
 * Builds a typed holder over the topic profile bottom sheet: a title, a save text view, a
 * display-name EditText and a display-name count text view. Both inflate overloads funnel into
 * bind. bind finds these four views in that order and returns the holder only when every one is
 * present; otherwise it throws with the first missing id. The root must be a LinearLayout.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.view_chatsdk_bottom_sheet_topic_profile. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewChatsdkBottomSheetTopicProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomSheetTopicProfileTitle;

  @NonNull
  public final TextView bottomSheetTopicProfileSave;

  @NonNull
  public final EditText bottomSheetTopicProfileDisplayNameEditText;

  @NonNull
  public final TextView bottomSheetTopicProfileDisplayNameCount;

  /**
   * Private, and called only by bind after each lookup has returned a non-null view.
   */
  private ViewChatsdkBottomSheetTopicProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomSheetTopicProfileTitle, @NonNull TextView bottomSheetTopicProfileSave, @NonNull EditText bottomSheetTopicProfileDisplayNameEditText, @NonNull TextView bottomSheetTopicProfileDisplayNameCount) {
    this.rootView = rootView;
    this.bottomSheetTopicProfileTitle = bottomSheetTopicProfileTitle;
    this.bottomSheetTopicProfileSave = bottomSheetTopicProfileSave;
    this.bottomSheetTopicProfileDisplayNameEditText = bottomSheetTopicProfileDisplayNameEditText;
    this.bottomSheetTopicProfileDisplayNameCount = bottomSheetTopicProfileDisplayNameCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatsdkBottomSheetTopicProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatsdkBottomSheetTopicProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent so the root gets layout parameters suited to it, yet returns the
    // root itself. Adding it to parent is left to the next step.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_chatsdk_bottom_sheet_topic_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatsdkBottomSheetTopicProfileBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // id is reassigned before each lookup, so on a break it names the view that failed. When the
    // title is present but the save view is not, the message names the save view's id.
    missingId: {
      id = com.syvavia.eko.R.id.bottom_sheet_topic_profile_title;
      TextView bottomSheetTopicProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTopicProfileTitle == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.bottom_sheet_topic_profile_save;
      TextView bottomSheetTopicProfileSave = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTopicProfileSave == null) {
        break missingId;
      }

      // The view under this id must be an EditText or a subclass, or the assignment throws
      // ClassCastException.
      id = com.syvavia.eko.R.id.bottom_sheet_topic_profile_display_name_edit_text;
      EditText bottomSheetTopicProfileDisplayNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTopicProfileDisplayNameEditText == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.bottom_sheet_topic_profile_display_name_count;
      TextView bottomSheetTopicProfileDisplayNameCount = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTopicProfileDisplayNameCount == null) {
        break missingId;
      }

      return new ViewChatsdkBottomSheetTopicProfileBinding((LinearLayout) rootView, bottomSheetTopicProfileTitle, bottomSheetTopicProfileSave, bottomSheetTopicProfileDisplayNameEditText, bottomSheetTopicProfileDisplayNameCount);
    }
    // Runs only after a break. The thrown NullPointerException carries the full resource name of
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
