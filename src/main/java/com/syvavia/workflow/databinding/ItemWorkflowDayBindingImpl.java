/*
 * Every setter and every change to the selection mark the binding dirty and call requestRebind.
 * executeBindings then copies the model and colour under the lock and clears dirty. Next it moves
 * selectionCallback to the model's current isSelected field. Last it updates the label, the
 * selected state and the colours.
 */
package com.syvavia.workflow.databinding;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.syvavia.workflow.R;
import com.syvavia.workflow.model.WorkflowDaysListItem;
import com.syvavia.workflow.model.WorkflowDaysListItemColor;

/**
 * Binds item_workflow_day: the button shows the day's label; a selected day is filled with the
 * selected colour and white text, an unselected one outlined in the unselected colour. A change of
 * the item's isSelected field rebinds at once.
 */
public class ItemWorkflowDayBindingImpl extends ItemWorkflowDayBinding {

  /**
   * The isSelected field that currently holds selectionCallback. It is kept so the callback can be
   * removed when the model changes, and the old item's changes stop rebinding this view.
   */
  private ObservableField<Boolean> observedSelection;

  /** Set by every change, cleared by executeBindings. */
  private boolean dirty = true;

  private final Observable.OnPropertyChangedCallback selectionCallback =
      new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
          markDirty();
        }
      };

  public ItemWorkflowDayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, 0, findButton(root));
    setRootTag(root);
    // Marks the binding dirty so the first frame binds even before any setter runs.
    invalidateAll();
  }

  private static TextView findButton(View root) {
    View button = root.findViewById(R.id.button_select);
    // Falls back to the root itself when it is a TextView, whatever its id.
    if (button == null && root instanceof TextView) {
      button = root;
    }
    if (button == null) {
      throw new NullPointerException("Missing required view with ID: button_select");
    }
    return (TextView) button;
  }

  @Override
  public void setModel(@Nullable WorkflowDaysListItem model) {
    synchronized (this) {
      mModel = model;
    }
    markDirty();
  }

  @Override
  public void setColor(@Nullable WorkflowDaysListItemColor color) {
    synchronized (this) {
      mColor = color;
    }
    markDirty();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // variableId is ignored and the value's type chooses the setter. A null value matches neither
    // type and returns false, leaving both variables as they were.
    if (variable instanceof WorkflowDaysListItem) {
      setModel((WorkflowDaysListItem) variable);
      return true;
    }
    if (variable instanceof WorkflowDaysListItemColor) {
      setColor((WorkflowDaysListItemColor) variable);
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    markDirty();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirty;
    }
  }

  private void markDirty() {
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The selection is watched through selectionCallback, not through local fields.
    return false;
  }

  @Override
  protected void executeBindings() {
    WorkflowDaysListItem model;
    WorkflowDaysListItemColor color;
    synchronized (this) {
      model = mModel;
      color = mColor;
      // dirty is cleared together with the copy. A setter that runs after this marks dirty again
      // and causes another pass.
      dirty = false;
    }
    ObservableField<Boolean> selection = model == null ? null : model.isSelected();
    // The objects are compared by reference. The callback moves only when the field object itself
    // changes, so one field never holds it twice.
    if (selection != observedSelection) {
      if (observedSelection != null) {
        observedSelection.removeOnPropertyChangedCallback(selectionCallback);
      }
      observedSelection = selection;
      if (selection != null) {
        selection.addOnPropertyChangedCallback(selectionCallback);
      }
    }
    if (model == null) {
      buttonSelect.setText(null);
      return;
    }
    buttonSelect.setText(model.getLabel());
    // A null field or null value counts as unselected.
    boolean selected = Boolean.TRUE.equals(selection == null ? null : selection.get());
    buttonSelect.setSelected(selected);
    // Without a colour only the text and the selected state change.
    if (color != null) {
      int fill = selected ? color.getSelectedColor() : Color.TRANSPARENT;
      // A selected day gets the selected-colour tint, white text and a selected fill. An
      // unselected day gets the unselected-colour tint and text, with a transparent fill.
      ViewCompat.setBackgroundTintList(buttonSelect, ColorStateList.valueOf(
          selected ? color.getSelectedColor() : color.getUnselectedColor()));
      buttonSelect.setTextColor(selected ? Color.WHITE : color.getUnselectedColor());
      // The fill is set only when there is no background drawable; otherwise the tint alone
      // colours the drawable.
      if (buttonSelect.getBackground() == null) {
        buttonSelect.setBackgroundColor(fill);
      }
    }
  }
}
