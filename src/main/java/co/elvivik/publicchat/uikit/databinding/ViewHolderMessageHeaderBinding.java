/*
 * Wraps the message list's header row, whose only child is the date text. inflate always ends in
 * bind, which finds that child by id. If the child is absent, bind throws with the id's resource
 * name instead of returning a binding with a null field.
 */
package co.elvivik.publicchat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.view_holder_message_header. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewHolderMessageHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView viewHolderMessageHeaderDateTextView;

  private ViewHolderMessageHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView viewHolderMessageHeaderDateTextView) {
    this.rootView = rootView;
    this.viewHolderMessageHeaderDateTextView = viewHolderMessageHeaderDateTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderMessageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderMessageHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and adds the view to the parent only on request, so bind gets the inflated
    // root itself. attachToParent true needs a non-null parent.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.view_holder_message_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderMessageHeaderBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // break jumps past the return to the throw below, with id still set to the date view's id.
    missingId: {
      id = co.elvivik.publicchat.uikit.R.id.view_holder_message_header_date_text_view;
      TextView viewHolderMessageHeaderDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageHeaderDateTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ViewHolderMessageHeaderBinding((LinearLayout) rootView, viewHolderMessageHeaderDateTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
