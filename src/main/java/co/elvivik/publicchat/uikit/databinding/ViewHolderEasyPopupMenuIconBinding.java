/*
 * Wraps the view_holder_easy_popup_menu_icon item, an image and a text view under a LinearLayout
 * root. inflate builds the item and passes it to bind, which requires both children and throws
 * naming the first one it cannot find.
 */
package co.elvivik.publicchat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.view_holder_easy_popup_menu_icon. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewHolderEasyPopupMenuIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView viewHolderEasyPopupMenuIconImage;

  @NonNull
  public final TextView viewHolderEasyPopupMenuIconTextView;

  /**
   * Only bind calls this, after both lookups succeeded, so neither argument is null.
   */
  private ViewHolderEasyPopupMenuIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView viewHolderEasyPopupMenuIconImage, @NonNull TextView viewHolderEasyPopupMenuIconTextView) {
    this.rootView = rootView;
    this.viewHolderEasyPopupMenuIconImage = viewHolderEasyPopupMenuIconImage;
    this.viewHolderEasyPopupMenuIconTextView = viewHolderEasyPopupMenuIconTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderEasyPopupMenuIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderEasyPopupMenuIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the inflater does not attach, but the parent still supplies layout
    // params. The attach below runs only on request and needs a non-null parent.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.view_holder_easy_popup_menu_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderEasyPopupMenuIconBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // The image is looked up before the text, so when both are missing the message names
    // view_holder_easy_popup_menu_icon_image.
    missingId: {
      id = co.elvivik.publicchat.uikit.R.id.view_holder_easy_popup_menu_icon_image;
      ImageView viewHolderEasyPopupMenuIconImage = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderEasyPopupMenuIconImage == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.view_holder_easy_popup_menu_icon_text_view;
      TextView viewHolderEasyPopupMenuIconTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderEasyPopupMenuIconTextView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new ViewHolderEasyPopupMenuIconBinding((LinearLayout) rootView, viewHolderEasyPopupMenuIconImage, viewHolderEasyPopupMenuIconTextView);
    }
    // Reached only through a break, with id set to the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
