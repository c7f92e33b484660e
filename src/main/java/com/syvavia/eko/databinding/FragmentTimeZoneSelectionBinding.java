/*
 * Abstract base for the time zone selection layout: it holds the RecyclerView reference and a view
 * model slot for the subclass that DataBindingUtil builds from the layout id. The subclass
 * implements setViewModel, and getViewModel reads back whatever it stored.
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
 * Abstract data-binding type for fragment_time_zone_selection, written by hand in the shape of the generated one. The inflate
 * and bind methods return it; the library picks the concrete *BindingImpl for the layout id.
 */
public abstract class FragmentTimeZoneSelectionBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listTimeZones;

  @Bindable
  protected com.syvavia.presentation.timezone.TimeZoneSelectionViewModel mViewModel;

  /**
   * The subclass passes 1 as _localFieldCount for the single observable it registers, the items
   * field.
   */
  protected FragmentTimeZoneSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView listTimeZones) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listTimeZones = listTimeZones;
  }

  public abstract void setViewModel(@Nullable com.syvavia.presentation.timezone.TimeZoneSelectionViewModel viewModel);

  @Nullable
  public com.syvavia.presentation.timezone.TimeZoneSelectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTimeZoneSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Returns the concrete subclass that the library chose for this layout, typed as this base.
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.fragment_time_zone_selection, root, attachToRoot);
  }

  @NonNull
  public static FragmentTimeZoneSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.fragment_time_zone_selection, null, false);
  }

  @NonNull
  public static FragmentTimeZoneSelectionBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_time_zone_selection inflation for the binding to be
    // found.
    return (FragmentTimeZoneSelectionBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.syvavia.eko.R.layout.fragment_time_zone_selection);
  }
}
