/*
 * Exposes the four views of item_time_zone and a bindable list-item model, with inflate and bind
 * factories routed through the data-binding library. ItemTimeZoneBindingImpl writes the model's
 * full name and offset into the two text views. It shows imageSelect only when isSelected is
 * Boolean.TRUE.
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
 * Abstract data-binding type for item_time_zone, written by hand in the shape of the generated one. The inflate
 * and bind methods return it; the library picks the concrete *BindingImpl for the layout id.
 */
public abstract class ItemTimeZoneBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout buttonSelect;

  @NonNull
  public final android.widget.TextView textTimeZone;

  @NonNull
  public final android.widget.TextView textOffset;

  @NonNull
  public final android.widget.ImageView imageSelect;

  @Bindable
  protected com.syvavia.presentation.timezone.TimeZoneSelectionListItem mModel;

  /**
   * The subclass passes 0 for _localFieldCount because its bindings read plain values from the
   * model and register no observables. A change inside the model therefore reaches the views only
   * after setModel or invalidateAll marks the binding dirty.
   */
  protected ItemTimeZoneBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout buttonSelect, android.widget.TextView textTimeZone, android.widget.TextView textOffset, android.widget.ImageView imageSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSelect = buttonSelect;
    this.textTimeZone = textTimeZone;
    this.textOffset = textOffset;
    this.imageSelect = imageSelect;
  }

  /**
   * A null model sets both text views to empty strings and hides imageSelect. The subclass turns
   * null values into empty text and treats anything but Boolean.TRUE as not selected.
   */
  public abstract void setModel(@Nullable com.syvavia.presentation.timezone.TimeZoneSelectionListItem model);

  @Nullable
  public com.syvavia.presentation.timezone.TimeZoneSelectionListItem getModel() {
    return mModel;
  }

  @NonNull
  public static ItemTimeZoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.item_time_zone, root, attachToRoot);
  }

  @NonNull
  public static ItemTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.item_time_zone, null, false);
  }

  @NonNull
  public static ItemTimeZoneBinding bind(@NonNull View view) {
    return (ItemTimeZoneBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.syvavia.eko.R.layout.item_time_zone);
  }
}
