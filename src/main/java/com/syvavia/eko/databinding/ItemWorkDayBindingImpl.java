package com.syvavia.eko.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Written by hand in place of the generated binding: it applies the variables of item_work_day to its views
 * (LiveData properties are observed with the binding's lifecycle owner).
 */
public class ItemWorkDayBindingImpl extends ItemWorkDayBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.syvavia.eko.R.id.button_select, 1);
  }

  // Set by the variable setters and by LiveData changes; cleared by executeBindings.
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemWorkDayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ItemWorkDayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (android.widget.TextView) bindings[1]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No BR ids are generated here; the typed setters are the way in.
    return false;
  }

  @Override
  public void setModel(@Nullable com.syvavia.presentation.notificationsettings.workhours.WorkDaysListItem model) {
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Override
  public void setColor(@Nullable com.syvavia.presentation.notificationsettings.workhours.WorkDaysListItemColor color) {
    this.mColor = color;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A LiveData the views show has changed: bind again.
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    com.syvavia.presentation.notificationsettings.workhours.WorkDaysListItem model = mModel;
    com.syvavia.presentation.notificationsettings.workhours.WorkDaysListItemColor color = mColor;
    androidx.databinding.ObservableField<Boolean> selectedField = model != null ? model.isSelected() : null;
    updateRegistration(0, selectedField);
    boolean selected = selectedField != null && Boolean.TRUE.equals(selectedField.get());
    this.buttonSelect.setText(model != null ? String.valueOf(model.getName()) : "");
    this.buttonSelect.setSelected(selected);
    if (color != null) {
      this.buttonSelect.setTextColor(selected ? color.getSelectedColor() : color.getUnselectedColor());
    }
  }
}
