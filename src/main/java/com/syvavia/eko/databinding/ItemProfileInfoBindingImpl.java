package com.syvavia.eko.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Written by hand in place of the generated binding: it applies the variables of item_profile_info to its views
 * (LiveData properties are observed with the binding's lifecycle owner).
 */
public class ItemProfileInfoBindingImpl extends ItemProfileInfoBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.syvavia.eko.R.id.title_textview, 1);
    sViewsWithIds.put(com.syvavia.eko.R.id.value_textview, 2);
    sViewsWithIds.put(com.syvavia.eko.R.id.profile_action_button_textview, 3);
  }

  // Set by the variable setters and by LiveData changes; cleared by executeBindings.
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemProfileInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ItemProfileInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);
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
  public void setViewModel(@Nullable com.syvavia.presentation.profile.personalinfo.ProfileInfoItem viewModel) {
    this.mViewModel = viewModel;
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
    com.syvavia.presentation.profile.personalinfo.ProfileInfoItem viewModel = mViewModel;
    Object v0 = viewModel != null ? viewModel.getTitle() : null;
    this.titleTextview.setText(v0 == null ? "" : String.valueOf(v0));
    Object v1 = viewModel != null ? viewModel.getValue() : null;
    this.valueTextview.setText(v1 == null ? "" : String.valueOf(v1));
    Object v2 = viewModel != null ? viewModel.getActionText() : null;
    this.profileActionButtonTextview.setText(v2 == null ? "" : String.valueOf(v2));
    this.profileActionButtonTextview.setVisibility(viewModel != null && !viewModel.getActionText().isEmpty() ? View.VISIBLE : View.GONE);
  }
}
