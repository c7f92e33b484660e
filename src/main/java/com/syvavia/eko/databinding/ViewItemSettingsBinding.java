/*
 * Binds the settings-row layout: two ImageViews and two TextViews inside a LinearLayout root. The
 * inflate overloads inflate the layout and pass its root to bind, and bind can also be called on a
 * view that is already inflated. bind checks the four ids one after another and returns a binding
 * only when all of them resolve. Otherwise it throws a NullPointerException that names the first
 * id it could not find.
 */
package com.syvavia.eko.databinding;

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
 * Holds the views of R.layout.view_item_settings. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewItemSettingsBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the incoming root to it. A layout whose top view is of
   * another type makes bind throw ClassCastException after all four lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView viewItemSettingsIconImageView;

  @NonNull
  public final TextView viewItemSettingsDescriptionTextView;

  @NonNull
  public final TextView viewItemSettingsForwardTextView;

  @NonNull
  public final ImageView viewItemSettingsForwardImageView;

  private ViewItemSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView viewItemSettingsIconImageView, @NonNull TextView viewItemSettingsDescriptionTextView, @NonNull TextView viewItemSettingsForwardTextView, @NonNull ImageView viewItemSettingsForwardImageView) {
    this.rootView = rootView;
    this.viewItemSettingsIconImageView = viewItemSettingsIconImageView;
    this.viewItemSettingsDescriptionTextView = viewItemSettingsDescriptionTextView;
    this.viewItemSettingsForwardTextView = viewItemSettingsForwardTextView;
    this.viewItemSettingsForwardImageView = viewItemSettingsForwardImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller decides later where the row goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the returned view is always the layout
    // root. When it is true, the root is added to parent afterwards, which needs a non-null
    // parent.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_item_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemSettingsBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // The lookup order is icon, description text, forward text, forward image. If both the
    // description text and the forward image are missing, the exception names
    // view_item_settings_description_text_view, because the block breaks at the first miss.
    missingId: {
      id = com.syvavia.eko.R.id.view_item_settings_icon_image_view;
      ImageView viewItemSettingsIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewItemSettingsIconImageView == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.view_item_settings_description_text_view;
      TextView viewItemSettingsDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewItemSettingsDescriptionTextView == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.view_item_settings_forward_text_view;
      TextView viewItemSettingsForwardTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewItemSettingsForwardTextView == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.view_item_settings_forward_image_view;
      ImageView viewItemSettingsForwardImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewItemSettingsForwardImageView == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, which is what keeps every public
      // field non-null.
      return new ViewItemSettingsBinding((LinearLayout) rootView, viewItemSettingsIconImageView, viewItemSettingsDescriptionTextView, viewItemSettingsForwardTextView, viewItemSettingsForwardImageView);
    }
    // id still holds the failed lookup's value at this point, because each assignment happens just
    // before its check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
