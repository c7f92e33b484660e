/*
 * Binds the long message screen. inflate builds R.layout.activity_long_message and hands the root
 * to bind, which finds a Toolbar and a TextView by id and keeps them, with the LinearLayout root,
 * in an immutable object. A lookup that fails ends in a NullPointerException naming the missing
 * id.
 */
package co.elvivik.publicchat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.activity_long_message. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityLongMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar activityLongMessageToolbar;

  @NonNull
  public final TextView activityLongMessageTextView;

  /**
   * Private, so the fields are set only from views that bind has already found.
   */
  private ActivityLongMessageBinding(@NonNull LinearLayout rootView, @NonNull Toolbar activityLongMessageToolbar, @NonNull TextView activityLongMessageTextView) {
    this.rootView = rootView;
    this.activityLongMessageToolbar = activityLongMessageToolbar;
    this.activityLongMessageTextView = activityLongMessageTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLongMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLongMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done separately below and requires a
    // non-null parent.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.activity_long_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLongMessageBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // The toolbar is looked up first, so when both views are absent the error names
    // activity_long_message_toolbar.
    missingId: {
      id = co.elvivik.publicchat.uikit.R.id.activity_long_message_toolbar;
      Toolbar activityLongMessageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityLongMessageToolbar == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_long_message_text_view;
      TextView activityLongMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityLongMessageTextView == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout.
      return new ActivityLongMessageBinding((LinearLayout) rootView, activityLongMessageToolbar, activityLongMessageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
