/*
 * Wraps the toolbar_home layout, whose root RelativeLayout also serves as the toolbar field. It
 * exposes four required children: two AppCompat image views, an unread LinearLayout and a title
 * text view. Both inflate overloads end in bind, which finds the children by id and throws an
 * exception naming the first one that is absent.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class ToolbarHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView expandImageView;

  @NonNull
  public final LinearLayout expandUnread;

  @NonNull
  public final AppCompatImageView logoImageView;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private and called only from bind after every lookup has succeeded, so no field is ever null.
   */
  private ToolbarHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView expandImageView, @NonNull LinearLayout expandUnread,
      @NonNull AppCompatImageView logoImageView, @NonNull AppCompatTextView titleTextView,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.expandImageView = expandImageView;
    this.expandUnread = expandUnread;
    this.logoImageView = logoImageView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it. The view is
   * inflated detached and added by hand so that bind gets the root, not the parent.
   */
  @NonNull
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each id is assigned before its lookup, so a break leaves id holding the failing one. With
    // expand_image_view present and expand_unread absent, the message names expand_unread.
    missingId: {
      id = R.id.expand_image_view;
      AppCompatImageView expandImageView = ViewBindings.findChildViewById(rootView, id);
      if (expandImageView == null) {
        break missingId;
      }

      id = R.id.expand_unread;
      LinearLayout expandUnread = ViewBindings.findChildViewById(rootView, id);
      if (expandUnread == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      AppCompatImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The toolbar is the root itself rather than a child, so it needs no lookup or null check,
      // and toolbar and getRoot() return the same object. A root that is not a RelativeLayout
      // fails here with ClassCastException.
      RelativeLayout toolbar = (RelativeLayout) rootView;

      return new ToolbarHomeBinding((RelativeLayout) rootView, expandImageView, expandUnread,
          logoImageView, titleTextView, toolbar);
    }
    // Only a break reaches this line; the id is turned into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
