/*
 * Inflates or wraps the view_holder_chatsdk_settings_more_item layout and keeps its root
 * LinearLayout with two required children, an ImageView and a TextView. Every inflate ends in
 * bind, which looks up the ImageView, then the TextView, and throws naming whichever is first
 * absent.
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
 * Holds the views of R.layout.view_holder_chatsdk_settings_more_item. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewHolderChatsdkSettingsMoreItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentMoreIconImageView;

  @NonNull
  public final TextView fragmentMoreTitleTextView;

  private ViewHolderChatsdkSettingsMoreItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView fragmentMoreIconImageView, @NonNull TextView fragmentMoreTitleTextView) {
    this.rootView = rootView;
    this.fragmentMoreIconImageView = fragmentMoreIconImageView;
    this.fragmentMoreTitleTextView = fragmentMoreTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkSettingsMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkSettingsMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, so parent only provides layout parameters. With attachToParent true, the
    // view is added next, which needs a non-null parent.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_holder_chatsdk_settings_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkSettingsMoreItemBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // break missingId leaves this block and jumps to the throw. id keeps the value of the lookup
    // that failed, e.g. R.id.fragment_more_title_text_view when only the TextView is absent.
    missingId: {
      id = com.syvavia.eko.R.id.fragment_more_icon_image_view;
      ImageView fragmentMoreIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMoreIconImageView == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.fragment_more_title_text_view;
      TextView fragmentMoreTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMoreTitleTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ViewHolderChatsdkSettingsMoreItemBinding((LinearLayout) rootView, fragmentMoreIconImageView, fragmentMoreTitleTextView);
    }
    // Converts the numeric id to its resource name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
