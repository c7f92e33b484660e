/*
 * Inflates or wraps the view_holder_chatsdk_message_readby_time layout and holds its root
 * LinearLayout with three required children: an ImageView and two TextViews. inflate creates the
 * tree and defers to bind, which looks the children up in that order. It returns a binding only if
 * all three are present; otherwise it throws, naming the first missing id.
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
 * Holds the views of R.layout.view_holder_chatsdk_message_readby_time. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewHolderChatsdkMessageReadbyTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView viewHolderMessageFailedIcon;

  @NonNull
  public final TextView viewHolderMessageReadbyTextView;

  @NonNull
  public final TextView viewHolderMessageTimeTextView;

  /**
   * Private; bind is the only caller, and it passes only views it has checked for null.
   */
  private ViewHolderChatsdkMessageReadbyTimeBinding(@NonNull LinearLayout rootView, @NonNull ImageView viewHolderMessageFailedIcon, @NonNull TextView viewHolderMessageReadbyTextView, @NonNull TextView viewHolderMessageTimeTextView) {
    this.rootView = rootView;
    this.viewHolderMessageFailedIcon = viewHolderMessageFailedIcon;
    this.viewHolderMessageReadbyTextView = viewHolderMessageReadbyTextView;
    this.viewHolderMessageTimeTextView = viewHolderMessageTimeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageReadbyTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReadbyTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches. attachToParent true adds the view to parent afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_holder_chatsdk_message_readby_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReadbyTimeBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Each failed lookup breaks out with id set to that lookup's id, skipping the remaining ones.
    // For example, an absent view_holder_message_failed_icon is reported even if both TextViews
    // are also absent.
    missingId: {
      id = com.syvavia.eko.R.id.view_holder_message_failed_icon;
      ImageView viewHolderMessageFailedIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageFailedIcon == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.view_holder_message_readby_text_view;
      TextView viewHolderMessageReadbyTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageReadbyTextView == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.view_holder_message_time_text_view;
      TextView viewHolderMessageTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageTimeTextView == null) {
        break missingId;
      }

      // The LinearLayout cast happens last, so a wrong root type shows up as ClassCastException
      // only after every child was found.
      return new ViewHolderChatsdkMessageReadbyTimeBinding((LinearLayout) rootView, viewHolderMessageFailedIcon, viewHolderMessageReadbyTextView, viewHolderMessageTimeTextView);
    }
    // getResourceName maps the id to its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
