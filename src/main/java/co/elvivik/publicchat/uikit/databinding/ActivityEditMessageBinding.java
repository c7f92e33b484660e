/*
 * Binds the activity_edit_message layout, a toolbar and a text field. inflate leads to bind, which
 * finds both below the root, toolbar first, and calls the private constructor. If either is
 * absent, bind throws naming the first one missing.
 */
package co.elvivik.publicchat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.activity_edit_message. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityEditMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar activityEditMessageToolbar;

  @NonNull
  public final EditText activityEditMessageEditText;

  private ActivityEditMessageBinding(@NonNull LinearLayout rootView, @NonNull Toolbar activityEditMessageToolbar, @NonNull EditText activityEditMessageEditText) {
    this.rootView = rootView;
    this.activityEditMessageToolbar = activityEditMessageToolbar;
    this.activityEditMessageEditText = activityEditMessageEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params come from the root's layout_ attributes and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the layout root rather than parent, so bind gets the right view.
    // Attaching, if asked, happens next.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.activity_edit_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditMessageBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // A break leaves this block early and lands on the throw, with id naming the lookup that
    // failed.
    missingId: {
      id = co.elvivik.publicchat.uikit.R.id.activity_edit_message_toolbar;
      Toolbar activityEditMessageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityEditMessageToolbar == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_edit_message_edit_text;
      EditText activityEditMessageEditText = ViewBindings.findChildViewById(rootView, id);
      if (activityEditMessageEditText == null) {
        break missingId;
      }

      // This line is reached only with both views found. The cast throws ClassCastException unless
      // the layout root is a LinearLayout.
      return new ActivityEditMessageBinding((LinearLayout) rootView, activityEditMessageToolbar, activityEditMessageEditText);
    }
    // Example: a layout without the edit text gives a message ending in
    // id/activity_edit_message_edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
