/*
 * Inflates or binds the second more-item layout, whose root is a RelativeLayout, exposing it
 * together with an icon, a name text view and an unread count text view. inflate hands the new
 * tree to bind, which resolves each child by id. Only when all three exist does bind call the
 * private constructor; otherwise it throws a NullPointerException carrying the resource name of
 * the missing id.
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

public final class ViewMoreItemV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the RelativeLayout root itself, the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout cardview;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView unreadCount;

  private ViewMoreItemV2Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout cardview,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView unreadCount) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.icon = icon;
    this.name = name;
    this.unreadCount = unreadCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoreItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoreItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the inflated root rather than parent; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.view_more_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoreItemV2Binding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing child can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException
      // rather than the missing-view NullPointerException.
      RelativeLayout cardview = (RelativeLayout) rootView;

      id = com.syvavia.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.unread_count;
      TextView unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      return new ViewMoreItemV2Binding((RelativeLayout) rootView, cardview, icon, name,
          unreadCount);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
