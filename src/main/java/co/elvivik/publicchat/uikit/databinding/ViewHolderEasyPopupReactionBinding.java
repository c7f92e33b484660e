/*
 * Wraps the view_holder_easy_popup_reaction item: a FrameLayout root holding a second FrameLayout
 * and a text view. inflate produces the item and defers to bind, which resolves both children by
 * id. bind returns the binding or throws for the first one absent.
 */
package co.elvivik.publicchat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.view_holder_easy_popup_reaction. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewHolderEasyPopupReactionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Separate from rootView even though both are FrameLayouts; getRoot returns the outer one.
   */
  @NonNull
  public final FrameLayout viewHolderEasyPopupReactionSelectedView;

  @NonNull
  public final TextView viewHolderEasyPopupReactionTextView;

  private ViewHolderEasyPopupReactionBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout viewHolderEasyPopupReactionSelectedView, @NonNull TextView viewHolderEasyPopupReactionTextView) {
    this.rootView = rootView;
    this.viewHolderEasyPopupReactionSelectedView = viewHolderEasyPopupReactionSelectedView;
    this.viewHolderEasyPopupReactionTextView = viewHolderEasyPopupReactionTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderEasyPopupReactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderEasyPopupReactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent lends layout params without attaching. When attachToParent is true the root is
    // added afterwards, which needs a non-null parent.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.view_holder_easy_popup_reaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderEasyPopupReactionBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Two lookups, one exit: a null from either breaks here. If both are missing, the throw below
    // names the selected view, because it is checked before the text view.
    missingId: {
      id = co.elvivik.publicchat.uikit.R.id.view_holder_easy_popup_reaction_selected_view;
      FrameLayout viewHolderEasyPopupReactionSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderEasyPopupReactionSelectedView == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.view_holder_easy_popup_reaction_text_view;
      TextView viewHolderEasyPopupReactionTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderEasyPopupReactionTextView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root and throws ClassCastException otherwise.
      return new ViewHolderEasyPopupReactionBinding((FrameLayout) rootView, viewHolderEasyPopupReactionSelectedView, viewHolderEasyPopupReactionTextView);
    }
    // Converts the remembered id to its resource name; this call throws if the id is not found in
    // the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
