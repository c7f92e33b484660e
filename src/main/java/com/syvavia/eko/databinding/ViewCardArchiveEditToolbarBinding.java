/*
 * Binds the views of the view_card_archive_edit_toolbar layout. inflate builds the view tree and
 * hands it to bind, which finds the archive icon, cancel icon and select text by id. bind then
 * wraps them with the RelativeLayout root in one immutable holder. Callers may also call bind
 * directly on a tree they inflated themselves. A missing child stops binding with a
 * NullPointerException naming its resource.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class ViewCardArchiveEditToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cardArchiveEditBarArchiveIcon;

  @NonNull
  public final ImageView cardArchiveEditBarCancelIcon;

  /**
   * Not looked up by id: bind stores the root view here, so this field and getRoot return the same
   * object.
   */
  @NonNull
  public final RelativeLayout cardArchiveEditBarContainer;

  @NonNull
  public final TextView cardArchiveEditBarSelectTextview;

  private ViewCardArchiveEditToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cardArchiveEditBarArchiveIcon,
      @NonNull ImageView cardArchiveEditBarCancelIcon,
      @NonNull RelativeLayout cardArchiveEditBarContainer,
      @NonNull TextView cardArchiveEditBarSelectTextview) {
    this.rootView = rootView;
    this.cardArchiveEditBarArchiveIcon = cardArchiveEditBarArchiveIcon;
    this.cardArchiveEditBarCancelIcon = cardArchiveEditBarCancelIcon;
    this.cardArchiveEditBarContainer = cardArchiveEditBarContainer;
    this.cardArchiveEditBarSelectTextview = cardArchiveEditBarSelectTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardArchiveEditToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardArchiveEditToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent's layout params be applied, while
    // attaching is left to the flag below.
    View root = inflater.inflate(R.layout.view_card_archive_edit_toolbar, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; the single-argument inflate
      // passes null and false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardArchiveEditToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = com.ekocustom.makro.R.id.card_archive_edit_bar_archive_icon;
      ImageView cardArchiveEditBarArchiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardArchiveEditBarArchiveIcon == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_archive_edit_bar_cancel_icon;
      ImageView cardArchiveEditBarCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardArchiveEditBarCancelIcon == null) {
        break missingId;
      }

      // Cast rather than looked up, so id is left unchanged; a root that is not a RelativeLayout
      // throws ClassCastException here, after both icon lookups have succeeded.
      RelativeLayout cardArchiveEditBarContainer = (RelativeLayout) rootView;

      id = com.ekocustom.makro.R.id.card_archive_edit_bar_select_textview;
      TextView cardArchiveEditBarSelectTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardArchiveEditBarSelectTextview == null) {
        break missingId;
      }

      return new ViewCardArchiveEditToolbarBinding((RelativeLayout) rootView,
          cardArchiveEditBarArchiveIcon, cardArchiveEditBarCancelIcon, cardArchiveEditBarContainer,
          cardArchiveEditBarSelectTextview);
    }
    // Only reached through a break, when id holds the one lookup that returned null; for example,
    // a missing cancel icon yields its resource name, and the select text is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
