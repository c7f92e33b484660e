/*
 * Gives typed access to a bot action item layout: a LinearLayout root that holds an icon ImageView
 * and a label TextView. inflate builds the view and hands it to bind. bind looks up each child by
 * id and throws with the resource name of the first id it cannot find. The root also serves as
 * viewBotActionItem, so that field and rootView refer to the same LinearLayout.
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

public final class ViewBotActionItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout viewBotActionItem;

  @NonNull
  public final ImageView viewBotActionItemIcon;

  @NonNull
  public final TextView viewBotActionItemLabel;

  private ViewBotActionItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewBotActionItem, @NonNull ImageView viewBotActionItemIcon,
      @NonNull TextView viewBotActionItemLabel) {
    this.rootView = rootView;
    this.viewBotActionItem = viewBotActionItem;
    this.viewBotActionItemIcon = viewBotActionItemIcon;
    this.viewBotActionItemLabel = viewBotActionItemLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBotActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBotActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then calls addView, so the returned root is the item's own view. A
    // null parent with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.view_bot_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBotActionItemBinding bind(@NonNull View rootView) {
    // The root itself fills the viewBotActionItem field, so no lookup is needed for it. A root of
    // any other type throws ClassCastException here.
    LinearLayout viewBotActionItem = (LinearLayout) rootView;

    int id;
    // Each lookup writes its id into id before searching. When a view is missing, the break leaves
    // id holding the one that failed. The icon is checked before the label.
    missingId: {
      id = com.ekocustom.makro.R.id.view_bot_action_item_icon;
      ImageView viewBotActionItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewBotActionItemIcon == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.view_bot_action_item_label;
      TextView viewBotActionItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewBotActionItemLabel == null) {
        break missingId;
      }

      return new ViewBotActionItemBinding((LinearLayout) rootView,
          viewBotActionItem, viewBotActionItemIcon, viewBotActionItemLabel);
    }
    // getResourceName turns the failed numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
