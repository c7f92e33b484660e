/*
 * Binds a `LinearLayout`-rooted menu layout of four `TextView` entries, a `RelativeLayout`
 * wrapping the notifications entry area, and a plain `View` called `unreadNotification`. `inflate`
 * inflates `fragment_check_in_menu` and hands the root to `bind`. `bind` looks up all six children
 * in a fixed order and builds the binding only when none is missing; otherwise it throws a
 * `NullPointerException` naming the first absent one.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class FragmentCheckInMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkInExportLogsMenuTextview;

  @NonNull
  public final RelativeLayout checkInNotificationLayout;

  @NonNull
  public final TextView checkInNotificationsMenuTextview;

  @NonNull
  public final TextView checkInSharingMenuTextview;

  @NonNull
  public final TextView myLogsMenuTextview;

  @NonNull
  public final View unreadNotification;

  private FragmentCheckInMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkInExportLogsMenuTextview,
      @NonNull RelativeLayout checkInNotificationLayout,
      @NonNull TextView checkInNotificationsMenuTextview,
      @NonNull TextView checkInSharingMenuTextview, @NonNull TextView myLogsMenuTextview,
      @NonNull View unreadNotification) {
    this.rootView = rootView;
    this.checkInExportLogsMenuTextview = checkInExportLogsMenuTextview;
    this.checkInNotificationLayout = checkInNotificationLayout;
    this.checkInNotificationsMenuTextview = checkInNotificationsMenuTextview;
    this.checkInSharingMenuTextview = checkInSharingMenuTextview;
    this.myLogsMenuTextview = myLogsMenuTextview;
    this.unreadNotification = unreadNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckInMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckInMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so `parent` only supplies layout parameters; `addView`
    // below attaches the root when `attachToParent` is true, which requires a non-null `parent`.
    View root = inflater.inflate(R.layout.fragment_check_in_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckInMenuBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // Each search is preceded by setting `id`, so a break leaves `id` on the failed child; for
    // instance, if the first three are found but `check_in_sharing_menu_textview` is not, the
    // message names that view and the last two are never searched.
    missingId: {
      id = com.ekocustom.makro.R.id.check_in_export_logs_menu_textview;
      TextView checkInExportLogsMenuTextview = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.check_in_export_logs_menu_textview);
      if (checkInExportLogsMenuTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.check_in_notification_layout;
      RelativeLayout checkInNotificationLayout = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.check_in_notification_layout);
      if (checkInNotificationLayout == null) {
        break missingId;
      }

      // This lookup uses the app's own R class, while the other five use `com.ekocustom.makro.R`;
      // the inflated layout must contain a view with this exact id.
      id = R.id.check_in_notifications_menu_textview;
      TextView checkInNotificationsMenuTextview = ViewBindings.findChildViewById(rootView, R.id.check_in_notifications_menu_textview);
      if (checkInNotificationsMenuTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.check_in_sharing_menu_textview;
      TextView checkInSharingMenuTextview = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.check_in_sharing_menu_textview);
      if (checkInSharingMenuTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.my_logs_menu_textview;
      TextView myLogsMenuTextview = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.my_logs_menu_textview);
      if (myLogsMenuTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.unread_notification;
      // `unreadNotification` is typed only as `View`, so any view class carrying this id satisfies
      // the lookup.
      View unreadNotification = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.unread_notification);
      if (unreadNotification == null) {
        break missingId;
      }

      // The root is cast without a check; if the layout's root is not a `LinearLayout`, a
      // `ClassCastException` is thrown after all six children were found.
      return new FragmentCheckInMenuBinding((LinearLayout) rootView, checkInExportLogsMenuTextview,
          checkInNotificationLayout, checkInNotificationsMenuTextview, checkInSharingMenuTextview,
          myLogsMenuTextview, unreadNotification);
    }
    // Every break follows an assignment to `id`, so the resolved resource name always belongs to
    // the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
