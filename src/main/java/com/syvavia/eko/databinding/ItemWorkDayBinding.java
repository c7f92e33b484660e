/*
 * Binds the single button text view of item_work_day to two variables, a day list item and a
 * colour pair, with inflate and bind factories that go through the data-binding library.
 * ItemWorkDayBindingImpl reads the model's isSelected ObservableField, registered in slot 0 so
 * that a change triggers a rebind. It then sets the button's text and selected state, and, when a
 * colour is set, the selected or unselected text colour.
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
 * Abstract data-binding type for item_work_day, written by hand in the shape of the generated one. The inflate
 * and bind methods return it; the library picks the concrete *BindingImpl for the layout id.
 */
public abstract class ItemWorkDayBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView buttonSelect;

  @Bindable
  protected com.syvavia.presentation.notificationsettings.workhours.WorkDaysListItem mModel;

  @Bindable
  protected com.syvavia.presentation.notificationsettings.workhours.WorkDaysListItemColor mColor;

  /**
   * The subclass passes 1 for _localFieldCount, for the one observable field it registers.
   */
  protected ItemWorkDayBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView buttonSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSelect = buttonSelect;
  }

  /**
   * Either setter marks the binding dirty. Both variables are read together on the next bind, so
   * the order in which they are set does not matter.
   */
  public abstract void setModel(@Nullable com.syvavia.presentation.notificationsettings.workhours.WorkDaysListItem model);

  @Nullable
  public com.syvavia.presentation.notificationsettings.workhours.WorkDaysListItem getModel() {
    return mModel;
  }

  /**
   * With a null colour the bindings leave the button's current text colour untouched.
   */
  public abstract void setColor(@Nullable com.syvavia.presentation.notificationsettings.workhours.WorkDaysListItemColor color);

  @Nullable
  public com.syvavia.presentation.notificationsettings.workhours.WorkDaysListItemColor getColor() {
    return mColor;
  }

  @NonNull
  public static ItemWorkDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.item_work_day, root, attachToRoot);
  }

  @NonNull
  public static ItemWorkDayBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.item_work_day, null, false);
  }

  @NonNull
  public static ItemWorkDayBinding bind(@NonNull View view) {
    return (ItemWorkDayBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.syvavia.eko.R.layout.item_work_day);
  }
}
