/*
 * The base type of the day-button binding. It holds the button view and the model and colour
 * variables, and ItemWorkflowDayBindingImpl implements the abstract setters. inflate and bind are
 * the entry points; bind returns any binding already attached to the view, so a view gets at most
 * one.
 */
package com.syvavia.workflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvavia.workflow.R;
import com.syvavia.workflow.model.WorkflowDaysListItem;
import com.syvavia.workflow.model.WorkflowDaysListItemColor;

/**
 * Data binding of item_workflow_day: one day button of the weekly repeat row, bound to a
 * WorkflowDaysListItem (label and selection) and its WorkflowDaysListItemColor.
 */
public abstract class ItemWorkflowDayBinding extends ViewDataBinding {

  @NonNull
  public final TextView buttonSelect;

  /**
   * Written by the subclass setters and read back by getModel and getColor.
   */
  @Nullable
  protected WorkflowDaysListItem mModel;

  @Nullable
  protected WorkflowDaysListItemColor mColor;

  /**
   * Impl passes 0 local fields, so ViewDataBinding tracks no observables itself.
   */
  protected ItemWorkflowDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSelect = buttonSelect;
  }

  public abstract void setModel(@Nullable WorkflowDaysListItem model);

  @Nullable
  public WorkflowDaysListItem getModel() {
    return mModel;
  }

  public abstract void setColor(@Nullable WorkflowDaysListItemColor color);

  @Nullable
  public WorkflowDaysListItemColor getColor() {
    return mColor;
  }

  @NonNull
  public static ItemWorkflowDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout and then binds it; attachToRoot follows LayoutInflater's rules.
    return bind(inflater.inflate(R.layout.item_workflow_day, root, attachToRoot));
  }

  @NonNull
  public static ItemWorkflowDayBinding bind(@NonNull View view) {
    // Finds a binding the view already carries through the root tag that Impl's constructor sets.
    ViewDataBinding existing = DataBindingUtil.getBinding(view);
    if (existing instanceof ItemWorkflowDayBinding) {
      return (ItemWorkflowDayBinding) existing;
    }
    return new ItemWorkflowDayBindingImpl(null, view);
  }
}
