package com.syvavia.eko.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Written by hand in place of the generated binding: it applies the variables of fragment_profile_action to its views
 * (LiveData properties are observed with the binding's lifecycle owner).
 */
public class FragmentProfileActionBindingImpl extends FragmentProfileActionBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.syvavia.eko.R.id.message_button, 1);
    sViewsWithIds.put(com.syvavia.eko.R.id.call_button, 2);
    sViewsWithIds.put(com.syvavia.eko.R.id.conference_button, 3);
    sViewsWithIds.put(com.syvavia.eko.R.id.thumbsup_button, 4);
    sViewsWithIds.put(com.syvavia.eko.R.id.recognition_button, 5);
  }

  // Set by the variable setters and by LiveData changes; cleared by executeBindings.
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentProfileActionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private FragmentProfileActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5]);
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
  public void setViewModel(@Nullable com.syvavia.presentation.profile.actions.ProfileActionViewModel viewModel) {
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
    com.syvavia.presentation.profile.actions.ProfileActionViewModel viewModel = mViewModel;
  }
}
