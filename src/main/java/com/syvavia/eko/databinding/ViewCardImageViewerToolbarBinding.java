/*
 * Wraps view_card_image_viewer_toolbar, a LinearLayout root holding a ColoredToolbar and title and
 * subtitle text views. bind looks each child up by id in a fixed order. It builds the binding when
 * all three are found and otherwise throws, naming the first view that is absent.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syvavia.eko.views.ColoredToolbar;

/**
 * Holds the views of R.layout.view_card_image_viewer_toolbar. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewCardImageViewerToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColoredToolbar toolbar;

  @NonNull
  public final TextView cardToolbarTitle;

  @NonNull
  public final TextView cardToolbarSubtitle;

  private ViewCardImageViewerToolbarBinding(@NonNull LinearLayout rootView, @NonNull ColoredToolbar toolbar, @NonNull TextView cardToolbarTitle, @NonNull TextView cardToolbarSubtitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.cardToolbarTitle = cardToolbarTitle;
    this.cardToolbarSubtitle = cardToolbarSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardImageViewerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardImageViewerToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true it must be non-null
    // for addView.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_card_image_viewer_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardImageViewerToolbarBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Labelled block: a lookup that returns null breaks out with id still set to that view's id,
    // which skips the return below.
    missingId: {
      id = com.syvavia.eko.R.id.toolbar;
      ColoredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when the toolbar was found. If both the title and subtitle are missing, only
      // the title is reported, because lookups stop at the first null.
      id = com.syvavia.eko.R.id.card_toolbar_title;
      TextView cardToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardToolbarTitle == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.card_toolbar_subtitle;
      TextView cardToolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cardToolbarSubtitle == null) {
        break missingId;
      }

      return new ViewCardImageViewerToolbarBinding((LinearLayout) rootView, toolbar, cardToolbarTitle, cardToolbarSubtitle);
    }
    // Example: with the toolbar present and the title absent, id holds R.id.card_toolbar_title,
    // and the message ends with its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
