/*
 * Binds the view_card_priority_bottom_sheet_item layout: inflate builds one item tree, and bind
 * finds its icon, text and chatSheetNew children by id, then wraps them with the RelativeLayout
 * root. The root is stored both as rootView and as viewCardPriorityBottomSheetDialog, so that
 * field is this item's own root, not the root held by the dialog binding. A missing child ends
 * binding with a NullPointerException naming its resource.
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

public final class ViewCardPriorityBottomSheetItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cardBottomSheetPriorityItemIcon;

  @NonNull
  public final TextView cardBottomSheetPriorityItemText;

  @NonNull
  public final RelativeLayout chatSheetNew;

  @NonNull
  public final RelativeLayout viewCardPriorityBottomSheetDialog;

  private ViewCardPriorityBottomSheetItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cardBottomSheetPriorityItemIcon,
      @NonNull TextView cardBottomSheetPriorityItemText, @NonNull RelativeLayout chatSheetNew,
      @NonNull RelativeLayout viewCardPriorityBottomSheetDialog) {
    this.rootView = rootView;
    this.cardBottomSheetPriorityItemIcon = cardBottomSheetPriorityItemIcon;
    this.cardBottomSheetPriorityItemText = cardBottomSheetPriorityItemText;
    this.chatSheetNew = chatSheetNew;
    this.viewCardPriorityBottomSheetDialog = viewCardPriorityBottomSheetDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardPriorityBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardPriorityBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Each call builds a fresh tree; when attachToParent is true the next step adds it, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_card_priority_bottom_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardPriorityBottomSheetItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.card_bottom_sheet_priority_item_icon;
      ImageView cardBottomSheetPriorityItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardBottomSheetPriorityItemIcon == null) {
        break missingId;
      }

      // The id contains a double underscore and must match the layout's id exactly, or this lookup
      // returns null and binding fails.
      id = R.id.card_bottom_sheet_priority__item_text;
      TextView cardBottomSheetPriorityItemText = ViewBindings.findChildViewById(rootView, id);
      if (cardBottomSheetPriorityItemText == null) {
        break missingId;
      }

      // chatSheetNew is searched under the root, so it is a separate view from the root even
      // though both are RelativeLayouts.
      id = R.id.chat_sheet_new;
      RelativeLayout chatSheetNew = ViewBindings.findChildViewById(rootView, id);
      if (chatSheetNew == null) {
        break missingId;
      }

      // Taken from the root by cast after all three lookups, so a non-RelativeLayout root fails
      // with ClassCastException only once every child has been found.
      RelativeLayout viewCardPriorityBottomSheetDialog = (RelativeLayout) rootView;

      return new ViewCardPriorityBottomSheetItemBinding((RelativeLayout) rootView,
          cardBottomSheetPriorityItemIcon, cardBottomSheetPriorityItemText, chatSheetNew,
          viewCardPriorityBottomSheetDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
