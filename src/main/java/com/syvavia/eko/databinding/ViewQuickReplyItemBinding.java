/*
 * Inflates or binds a quick reply item layout, a LinearLayout root kept both as rootView and as
 * viewQuickReplyItem, with an icon and a label inside. The inflate methods build the tree and
 * defer to bind, which checks the icon and then the label. bind returns a binding only when both
 * are found; otherwise it throws a NullPointerException naming the first absent id.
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

public final class ViewQuickReplyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind casts the root into both fields.
   */
  @NonNull
  public final LinearLayout viewQuickReplyItem;

  @NonNull
  public final ImageView viewQuickReplyItemIcon;

  @NonNull
  public final TextView viewQuickReplyItemLabel;

  private ViewQuickReplyItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewQuickReplyItem, @NonNull ImageView viewQuickReplyItemIcon,
      @NonNull TextView viewQuickReplyItemLabel) {
    this.rootView = rootView;
    this.viewQuickReplyItem = viewQuickReplyItem;
    this.viewQuickReplyItemIcon = viewQuickReplyItemIcon;
    this.viewQuickReplyItemLabel = viewQuickReplyItemLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuickReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuickReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes the inflater return the new root rather than parent while still taking
    // layout params from parent; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_quick_reply_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuickReplyItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing child can be reported by name.
    int id;
    missingId: {
      // The root is cast before either lookup, so a non-LinearLayout root throws
      // ClassCastException rather than the missing-view NullPointerException.
      LinearLayout viewQuickReplyItem = (LinearLayout) rootView;

      // id is updated before each lookup; if the icon exists but the label does not, id holds the
      // label's id when the block is left.
      id = com.ekocustom.makro.R.id.view_quick_reply_item_icon;
      ImageView viewQuickReplyItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewQuickReplyItemIcon == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.view_quick_reply_item_label;
      TextView viewQuickReplyItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewQuickReplyItemLabel == null) {
        break missingId;
      }

      return new ViewQuickReplyItemBinding((LinearLayout) rootView, viewQuickReplyItem,
          viewQuickReplyItemIcon, viewQuickReplyItemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
