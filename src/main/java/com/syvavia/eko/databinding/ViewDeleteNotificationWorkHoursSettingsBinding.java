/*
 * Binds the view_delete_notification_work_hours_settings layout, whose RelativeLayout root also
 * serves as the actionLog field and holds one required icon. bind casts the root, looks up
 * perform_log_icon among its descendants, and throws a NullPointerException naming that id if it
 * is absent.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class ViewDeleteNotificationWorkHoursSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root view, set by casting rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout actionLog;

  @NonNull
  public final ImageView performLogIcon;

  private ViewDeleteNotificationWorkHoursSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionLog, @NonNull ImageView performLogIcon) {
    this.rootView = rootView;
    this.actionLog = actionLog;
    this.performLogIcon = performLogIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeleteNotificationWorkHoursSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeleteNotificationWorkHoursSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot must be false here so the layout root is returned; the optional attach below
    // calls parent.addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.view_delete_notification_work_hours_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeleteNotificationWorkHoursSettingsBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, which is reported below.
    int id;
    // actionLog needs no id, so id is first assigned just before the icon lookup; a break can only
    // come from that lookup, so id is always set when it is read below.
    missingId: {
      // A root that is not a RelativeLayout throws ClassCastException here, before any lookup.
      RelativeLayout actionLog = (RelativeLayout) rootView;

      id = R.id.perform_log_icon;
      ImageView performLogIcon = ViewBindings.findChildViewById(rootView, id);
      if (performLogIcon == null) {
        break missingId;
      }

      return new ViewDeleteNotificationWorkHoursSettingsBinding((RelativeLayout) rootView, actionLog,
          performLogIcon);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
