/*
 * Binds the check-in notifications layout, a RelativeLayout root holding a message text view and a
 * RecyclerView list, to typed fields. inflate creates the tree and passes its root to bind, which
 * looks up no_results_message and then notifications_list, throwing NullPointerException that
 * names the first one absent.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class FragmentCheckInNotificationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noResultsMessage;

  @NonNull
  public final RecyclerView notificationsList;

  private FragmentCheckInNotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView noResultsMessage, @NonNull RecyclerView notificationsList) {
    this.rootView = rootView;
    this.noResultsMessage = noResultsMessage;
    this.notificationsList = notificationsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckInNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckInNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.syvavia.eko.R while bind's ids come from com.ekocustom.makro.R, so
    // bind succeeds only if the inflated tree holds views under those ids.
    View root = inflater.inflate(R.layout.fragment_check_in_notifications, parent, false);
    // Passing attachToParent as true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckInNotificationsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if it is missing.
    int id;
    missingId: {
      id = com.ekocustom.makro.R.id.no_results_message;
      TextView noResultsMessage = ViewBindings.findChildViewById(rootView, id);
      if (noResultsMessage == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.notifications_list;
      RecyclerView notificationsList = ViewBindings.findChildViewById(rootView, id);
      if (notificationsList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, and getRoot returns it with that
      // type.
      return new FragmentCheckInNotificationsBinding((RelativeLayout) rootView, noResultsMessage,
          notificationsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
