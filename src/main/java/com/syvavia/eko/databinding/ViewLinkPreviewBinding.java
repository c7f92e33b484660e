/*
 * Inflates or binds the link preview layout, exposing its root LinearLayout and four child views
 * as final fields. Both inflate methods hand the new view tree to bind, and bind alone reaches the
 * private constructor, only after every child lookup has succeeded. A layout that lacks any of the
 * four ids therefore never yields a partly filled binding; it fails with a NullPointerException
 * naming the first missing id.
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

import com.syvavia.eko.R;

public final class ViewLinkPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView viewLinkPreviewDescription;

  @NonNull
  public final TextView viewLinkPreviewDomain;

  @NonNull
  public final ImageView viewLinkPreviewImage;

  @NonNull
  public final TextView viewLinkPreviewTitle;

  private ViewLinkPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView viewLinkPreviewDescription, @NonNull TextView viewLinkPreviewDomain,
      @NonNull ImageView viewLinkPreviewImage, @NonNull TextView viewLinkPreviewTitle) {
    this.rootView = rootView;
    this.viewLinkPreviewDescription = viewLinkPreviewDescription;
    this.viewLinkPreviewDomain = viewLinkPreviewDomain;
    this.viewLinkPreviewImage = viewLinkPreviewImage;
    this.viewLinkPreviewTitle = viewLinkPreviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLinkPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLinkPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // while still returning the inflated view itself, which bind needs; with attach true it would
    // return parent instead. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_link_preview, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, but when attachToParent is true it must be non-null
      // or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLinkPreviewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing child can be reported by name.
    int id;
    // Each step stores its id in id before the lookup, so a break leaves id holding the id that
    // failed; for example, if the description is found but the domain is not, the message names
    // the domain id.
    missingId: {
      id = com.ekocustom.makro.R.id.view_link_preview_description;
      TextView viewLinkPreviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (viewLinkPreviewDescription == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.view_link_preview_domain;
      TextView viewLinkPreviewDomain = ViewBindings.findChildViewById(rootView, id);
      if (viewLinkPreviewDomain == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.view_link_preview_image;
      ImageView viewLinkPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewLinkPreviewImage == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.view_link_preview_title;
      TextView viewLinkPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewLinkPreviewTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups, so a missing child is reported before
      // a root of the wrong type would raise ClassCastException.
      return new ViewLinkPreviewBinding((LinearLayout) rootView, viewLinkPreviewDescription,
          viewLinkPreviewDomain, viewLinkPreviewImage, viewLinkPreviewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
