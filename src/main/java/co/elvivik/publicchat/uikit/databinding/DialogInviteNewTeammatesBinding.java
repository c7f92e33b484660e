/*
 * Binds the invite-teammates dialog layout. inflate builds R.layout.dialog_invite_new_teammates
 * and passes the root to bind. bind finds a close ImageView, an EditText, an error TextView and a
 * Button by id and keeps them with the LinearLayout root. The object holds view references only
 * and keeps no other state. A missing id stops bind with a NullPointerException that names it.
 */
package co.elvivik.publicchat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.dialog_invite_new_teammates. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class DialogInviteNewTeammatesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewInviteNewTeammatesClose;

  @NonNull
  public final EditText viewEmailEditText;

  @NonNull
  public final TextView textviewInviteNewTeammatesErrorMessage;

  /**
   * Declared as Button, so the view under button_invite_new_teammates_invite must be a Button or
   * subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button buttonInviteNewTeammatesInvite;

  private DialogInviteNewTeammatesBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageviewInviteNewTeammatesClose, @NonNull EditText viewEmailEditText, @NonNull TextView textviewInviteNewTeammatesErrorMessage, @NonNull Button buttonInviteNewTeammatesInvite) {
    this.rootView = rootView;
    this.imageviewInviteNewTeammatesClose = imageviewInviteNewTeammatesClose;
    this.viewEmailEditText = viewEmailEditText;
    this.textviewInviteNewTeammatesErrorMessage = textviewInviteNewTeammatesErrorMessage;
    this.buttonInviteNewTeammatesInvite = buttonInviteNewTeammatesInvite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteNewTeammatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root with no parent that is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteNewTeammatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; the root is attached separately below.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.dialog_invite_new_teammates, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteNewTeammatesBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Lookups run close, email, error, invite; a break leaves id at the first one missing. For
    // example, with the error text and the button both absent, the message names
    // textview_invite_new_teammates_error_message.
    missingId: {
      id = co.elvivik.publicchat.uikit.R.id.imageview_invite_new_teammates_close;
      ImageView imageviewInviteNewTeammatesClose = ViewBindings.findChildViewById(rootView, id);
      if (imageviewInviteNewTeammatesClose == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.view_email_edit_text;
      EditText viewEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (viewEmailEditText == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.textview_invite_new_teammates_error_message;
      TextView textviewInviteNewTeammatesErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewInviteNewTeammatesErrorMessage == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.button_invite_new_teammates_invite;
      Button buttonInviteNewTeammatesInvite = ViewBindings.findChildViewById(rootView, id);
      if (buttonInviteNewTeammatesInvite == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new DialogInviteNewTeammatesBinding((LinearLayout) rootView, imageviewInviteNewTeammatesClose, viewEmailEditText, textviewInviteNewTeammatesErrorMessage, buttonInviteNewTeammatesInvite);
    }
    // getResourceName gives the readable name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
