/*
 * Declares the typed handle for the contact profile layout: ten public container views that a
 * subclass constructor receives already looked up. Every static factory ends in the data binding
 * library, which either inflates the profile layout or binds an existing view. The non-deprecated
 * overloads supply the library's default component, and the object returned is whichever binding
 * class the library has registered for this layout id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvavia.eko.R;

public abstract class FragmentContactProfileBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout actionView;

  @NonNull
  public final RelativeLayout commendationView;

  @NonNull
  public final RelativeLayout externalUserView;

  @NonNull
  public final RelativeLayout galleryView;

  @NonNull
  public final RelativeLayout headerView;

  @NonNull
  public final NestedScrollView parentScrollView;

  @NonNull
  public final LinearLayout parentView;

  @NonNull
  public final RelativeLayout profileInfoView;

  @NonNull
  public final RelativeLayout rankView;

  @NonNull
  public final RelativeLayout recognitionView;

  /**
   * A subclass must pass the views in exactly this parameter order, because each argument is
   * stored in the field of the same position. _localFieldCount tells the base class how many
   * observable fields it watches.
   */
  protected FragmentContactProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout actionView, RelativeLayout commendationView, RelativeLayout externalUserView,
      RelativeLayout galleryView, RelativeLayout headerView, NestedScrollView parentScrollView,
      LinearLayout parentView, RelativeLayout profileInfoView, RelativeLayout rankView,
      RelativeLayout recognitionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionView = actionView;
    this.commendationView = commendationView;
    this.externalUserView = externalUserView;
    this.galleryView = galleryView;
    this.headerView = headerView;
    this.parentScrollView = parentScrollView;
    this.parentView = parentView;
    this.profileInfoView = profileInfoView;
    this.rankView = rankView;
    this.recognitionView = recognitionView;
  }

  @NonNull
  public static FragmentContactProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need no component argument, then takes the deprecated
    // overload that does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentContactProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it in one step, and attachToRoot is passed
    // through to the library instead of being handled here.
    return ViewDataBinding.<FragmentContactProfileBinding>inflateInternal(inflater, R.layout.fragment_contact_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Like the three-argument form with no parent, so the result comes back detached from any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentContactProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentContactProfileBinding>inflateInternal(inflater, R.layout.fragment_contact_profile, null, false, component);
  }

  @NonNull
  public static FragmentContactProfileBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentContactProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library chooses the binding class from the layout id, and this cast relies on that class
    // being a FragmentContactProfileBinding subtype.
    return (FragmentContactProfileBinding)bind(component, view, R.layout.fragment_contact_profile);
  }
}
