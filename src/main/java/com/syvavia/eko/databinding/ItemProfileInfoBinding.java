/*
 * Abstract base for one profile info row: it holds the title, value and action text views and a
 * ProfileInfoItem slot. DataBindingUtil builds the concrete subclass from the item_profile_info
 * id, and that subclass stores the item through setViewModel and fills the three views from it.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract data-binding type for item_profile_info, written by hand in the shape of the generated one. The inflate
 * and bind methods return it; the library picks the concrete *BindingImpl for the layout id.
 */
public abstract class ItemProfileInfoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleTextview;

  @NonNull
  public final android.widget.TextView valueTextview;

  @NonNull
  public final android.widget.TextView profileActionButtonTextview;

  /**
   * Holds a list item rather than a screen-level model; it stays null until setViewModel is
   * called.
   */
  @Bindable
  protected com.syvavia.presentation.profile.personalinfo.ProfileInfoItem mViewModel;

  /**
   * The subclass passes 0 as _localFieldCount because it observes nothing and only rebinds when a
   * new item is set.
   */
  protected ItemProfileInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleTextview, android.widget.TextView valueTextview, android.widget.TextView profileActionButtonTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTextview = titleTextview;
    this.valueTextview = valueTextview;
    this.profileActionButtonTextview = profileActionButtonTextview;
  }

  public abstract void setViewModel(@Nullable com.syvavia.presentation.profile.personalinfo.ProfileInfoItem viewModel);

  @Nullable
  public com.syvavia.presentation.profile.personalinfo.ProfileInfoItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemProfileInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The binding is built from the layout id, so a recycled row should call setViewModel again
    // rather than inflate anew.
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.item_profile_info, root, attachToRoot);
  }

  @NonNull
  public static ItemProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.item_profile_info, null, false);
  }

  @NonNull
  public static ItemProfileInfoBinding bind(@NonNull View view) {
    // The view must be the root of an item_profile_info inflation, because the layout id passed
    // here has to match it.
    return (ItemProfileInfoBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.syvavia.eko.R.layout.item_profile_info);
  }
}
