/*
 * Inflates or binds the more-item layout, whose root is a CardView, and keeps that root along with
 * an icon and two text views. The inflate methods build the view tree and pass it to bind. bind
 * looks up each child by id, builds the binding only when all are present, and otherwise throws a
 * NullPointerException naming the first id not found.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class ViewMoreItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same CardView object as rootView, since bind casts the root itself into this
   * field.
   */
  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView unreadCount;

  private ViewMoreItemBinding(@NonNull CardView rootView, @NonNull CardView cardview,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView unreadCount) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.icon = icon;
    this.name = name;
    this.unreadCount = unreadCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the new root rather than parent, while parent
    // still supplies layout params; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoreItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing child can be reported by name.
    int id;
    missingId: {
      // No lookup is done for this field: the root is cast directly, so a root that is not a
      // CardView throws ClassCastException before any child is searched.
      CardView cardview = (CardView) rootView;

      // Ids are checked in the order icon, name, unread_count, and id holds the last one tried,
      // which is the one reported if its lookup returns null.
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

      return new ViewMoreItemBinding((CardView) rootView, cardview, icon, name, unreadCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
