package com.syvavia.eko.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Written by hand in place of the generated binding: it applies the variables of item_time_zone to its views
 * (LiveData properties are observed with the binding's lifecycle owner).
 */
public class ItemTimeZoneBindingImpl extends ItemTimeZoneBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.syvavia.eko.R.id.button_select, 1);
    sViewsWithIds.put(com.syvavia.eko.R.id.text_time_zone, 2);
    sViewsWithIds.put(com.syvavia.eko.R.id.text_offset, 3);
    sViewsWithIds.put(com.syvavia.eko.R.id.image_select, 4);
  }

  // Set by the variable setters and by LiveData changes; cleared by executeBindings.
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemTimeZoneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ItemTimeZoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[4]);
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
  public void setModel(@Nullable com.syvavia.presentation.timezone.TimeZoneSelectionListItem model) {
    this.mModel = model;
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
    com.syvavia.presentation.timezone.TimeZoneSelectionListItem model = mModel;
    Object v0 = model != null ? model.getFullName() : null;
    this.textTimeZone.setText(v0 == null ? "" : String.valueOf(v0));
    Object v1 = model != null ? model.getOffset() : null;
    this.textOffset.setText(v1 == null ? "" : String.valueOf(v1));
    Object v2 = model != null ? model.isSelected() : null;
    this.imageSelect.setVisibility(Boolean.TRUE.equals(v2) ? View.VISIBLE : View.GONE);
  }
}
