/*
 * Binds a call bar item: a RelativeLayout root holding an AvatarView and a TextView. bind finds
 * the avatar and then the text view by id. It builds the binding only when both exist; otherwise
 * it throws with the missing view's resource name. inflate creates the view unattached, optionally
 * adds it to the parent, and passes it to bind.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

public final class ViewCallBarItemBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView viewCallBarItem;

  @NonNull
  public final TextView viewCallBarMore;

  private ViewCallBarItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView viewCallBarItem, @NonNull TextView viewCallBarMore) {
    this.rootView = rootView;
    this.viewCallBarItem = viewCallBarItem;
    this.viewCallBarMore = viewCallBarMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCallBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCallBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view when attachToParent is true. parent must then be
    // non-null, or addView fails.
    View root = inflater.inflate(R.layout.view_call_bar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCallBarItemBinding bind(@NonNull View rootView) {
    // The root is not exposed as a named field here. viewCallBarItem is a child AvatarView found
    // by id, not the root.
    int id;
    missingId: {
      // Checked first, so if both children are missing the exception names this avatar id.
      id = com.ekocustom.makro.R.id.view_call_bar_item;
      AvatarView viewCallBarItem = ViewBindings.findChildViewById(rootView, id);
      if (viewCallBarItem == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.view_call_bar_more;
      TextView viewCallBarMore = ViewBindings.findChildViewById(rootView, id);
      if (viewCallBarMore == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a
      // RelativeLayout surfaces as ClassCastException rather than as a missing id.
      return new ViewCallBarItemBinding((RelativeLayout) rootView, viewCallBarItem, viewCallBarMore);
    }
    // getResourceName turns the failed id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
