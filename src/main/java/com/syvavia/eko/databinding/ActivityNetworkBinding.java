/*
 * Binds R.layout.activity_network to eight typed child views plus its ConstraintLayout root.
 * inflate creates the view tree and passes its root to bind, which resolves each child by id in
 * declaration order. The first lookup that returns null ends the search, and bind throws
 * NullPointerException naming that id's resource. Because the constructor is private and called
 * only from bind, every instance holds only non-null views.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class ActivityNetworkBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. getRoot returns it as is.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activityNetworkList;

  @NonNull
  public final AppCompatTextView activityNetworkLogoutButton;

  @NonNull
  public final LinearLayout activityNetworkNewNetwork;

  @NonNull
  public final AppCompatTextView activityNetworkNewNetworkButton;

  @NonNull
  public final LinearLayout activityNetworkWelcome;

  @NonNull
  public final AppCompatTextView activityNetworkWelcomeSubTitle;

  @NonNull
  public final AppCompatTextView activityNetworkWelcomeTitle;

  /**
   * The binding only stores this RecyclerView. This class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvWelcome;

  /**
   * Takes all nine views in the same order bind finds them. Adding a child to the binding means
   * adding a field, a parameter here, an assignment and a lookup in bind.
   */
  private ActivityNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activityNetworkList,
      @NonNull AppCompatTextView activityNetworkLogoutButton,
      @NonNull LinearLayout activityNetworkNewNetwork,
      @NonNull AppCompatTextView activityNetworkNewNetworkButton,
      @NonNull LinearLayout activityNetworkWelcome,
      @NonNull AppCompatTextView activityNetworkWelcomeSubTitle,
      @NonNull AppCompatTextView activityNetworkWelcomeTitle, @NonNull RecyclerView rvWelcome) {
    this.rootView = rootView;
    this.activityNetworkList = activityNetworkList;
    this.activityNetworkLogoutButton = activityNetworkLogoutButton;
    this.activityNetworkNewNetwork = activityNetworkNewNetwork;
    this.activityNetworkNewNetworkButton = activityNetworkNewNetworkButton;
    this.activityNetworkWelcome = activityNetworkWelcome;
    this.activityNetworkWelcomeSubTitle = activityNetworkWelcomeSubTitle;
    this.activityNetworkWelcomeTitle = activityNetworkWelcomeTitle;
    this.rvWelcome = rvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater. When attachToParent is true, the root is added to
    // parent by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Every failed check breaks out of this labeled block. Control then falls through to the error
    // path with id holding the id just tried. For example, if both the logout button and rvWelcome
    // are missing, only the logout button's id is reported.
    missingId: {
      id = R.id.activity_network_list;
      LinearLayout activityNetworkList = ViewBindings.findChildViewById(rootView, id);
      if (activityNetworkList == null) {
        break missingId;
      }

      // Six of the eight ids here come from a separate R class rather than this package's R. Both
      // kinds are plain ints and are looked up the same way.
      id = com.ekocustom.makro.R.id.activity_network_logout_button;
      AppCompatTextView activityNetworkLogoutButton = ViewBindings.findChildViewById(rootView, id);
      if (activityNetworkLogoutButton == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.activity_network_new_network;
      LinearLayout activityNetworkNewNetwork = ViewBindings.findChildViewById(rootView, id);
      if (activityNetworkNewNetwork == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.activity_network_new_network_button;
      AppCompatTextView activityNetworkNewNetworkButton = ViewBindings.findChildViewById(rootView, id);
      if (activityNetworkNewNetworkButton == null) {
        break missingId;
      }

      id = R.id.activity_network_welcome;
      LinearLayout activityNetworkWelcome = ViewBindings.findChildViewById(rootView, id);
      if (activityNetworkWelcome == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.activity_network_welcome_sub_title;
      AppCompatTextView activityNetworkWelcomeSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityNetworkWelcomeSubTitle == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.activity_network_welcome_title;
      AppCompatTextView activityNetworkWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityNetworkWelcomeTitle == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.rvWelcome;
      // This is the last lookup, so a missing rvWelcome is reported only when all seven earlier
      // views were found.
      RecyclerView rvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (rvWelcome == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; otherwise ClassCastException is
      // thrown here instead of the NullPointerException below.
      return new ActivityNetworkBinding((ConstraintLayout) rootView, activityNetworkList,
          activityNetworkLogoutButton, activityNetworkNewNetwork, activityNetworkNewNetworkButton,
          activityNetworkWelcome, activityNetworkWelcomeSubTitle, activityNetworkWelcomeTitle,
          rvWelcome);
    }
    // getResourceName converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
