package com.syvavia.eko.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Written by hand in place of the generated binding: it applies the variables of item_profile_info_footer to its views
 * (LiveData properties are observed with the binding's lifecycle owner).
 */
public class ItemProfileInfoFooterBindingImpl extends ItemProfileInfoFooterBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.syvavia.eko.R.id.show_more_view, 1);
    sViewsWithIds.put(com.syvavia.eko.R.id.show_all_textview, 2);
    sViewsWithIds.put(com.syvavia.eko.R.id.show_all_imageview, 3);
  }

  // Set by the variable setters and by LiveData changes; cleared by executeBindings.
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemProfileInfoFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ItemProfileInfoFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2, (android.widget.LinearLayout) bindings[1], (android.widget.TextView) bindings[2], (android.widget.ImageView) bindings[3]);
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
  public void setViewModel(@Nullable com.syvavia.presentation.profile.personalinfo.ProfileInfoFooterItem viewModel) {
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
    com.syvavia.presentation.profile.personalinfo.ProfileInfoFooterItem viewModel = mViewModel;
    androidx.lifecycle.LiveData<?> ld0 = viewModel != null ? viewModel.isVisible() : null;
    updateLiveDataRegistration(0, ld0);
    Object v0 = ld0 != null ? ld0.getValue() : null;
    this.showMoreView.setVisibility(Boolean.TRUE.equals(v0) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld1 = viewModel != null ? viewModel.isExpanded() : null;
    updateLiveDataRegistration(1, ld1);
    Object v1 = ld1 != null ? ld1.getValue() : null;
    this.showAllTextview.setText(Boolean.TRUE.equals(v1) ? com.syvavia.eko.R.string.profile_info_show_less : com.syvavia.eko.R.string.profile_info_show_all);
  }
}
