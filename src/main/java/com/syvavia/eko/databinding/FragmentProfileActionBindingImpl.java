/*
 * Implements the fragment_profile_action binding. The constructor maps seven view ids to array
 * slots, hands the views to the parent constructor and requests a first bind. setViewModel and
 * LiveData changes set the dirty bit and request a rebind. executeBindings clears the bit,
 * re-registers the two LiveData sources and sets visibilities. Only the actions container and the
 * loading spinner are driven; the buttons are not touched here.
 */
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

  /**
   * Maps each view id to its slot in the array from mapBindings; slots 1 to 7 match the casts in
   * the private constructor.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.syvavia.eko.R.id.actions_container, 1);
    sViewsWithIds.put(com.syvavia.eko.R.id.message_button, 2);
    sViewsWithIds.put(com.syvavia.eko.R.id.call_button, 3);
    sViewsWithIds.put(com.syvavia.eko.R.id.conference_button, 4);
    sViewsWithIds.put(com.syvavia.eko.R.id.thumbsup_button, 5);
    sViewsWithIds.put(com.syvavia.eko.R.id.recognition_button, 6);
    sViewsWithIds.put(com.syvavia.eko.R.id.loading_progress, 7);
  }

  // Set by the variable setters and by LiveData changes; cleared by executeBindings.
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentProfileActionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array length 8 covers the highest slot, 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private FragmentProfileActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 passed as the local field count matches the two LiveData slots, 0 and 1, registered in
    // executeBindings.
    super(bindingComponent, root, 2, (android.widget.LinearLayout) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.ProgressBar) bindings[7]);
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
      // Returning true tells the library the change matters, so a rebind follows.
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
    // A null model yields a null LiveData, which drops any earlier observation in slot 0 and
    // leaves the value null.
    androidx.lifecycle.LiveData<?> ld0 = viewModel != null ? viewModel.isVisible() : null;
    updateLiveDataRegistration(0, ld0);
    Object v0 = ld0 != null ? ld0.getValue() : null;
    // Only a value equal to Boolean.TRUE shows the container; false, null or a missing model all
    // give GONE.
    this.actionsContainer.setVisibility(Boolean.TRUE.equals(v0) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld1 = viewModel != null ? viewModel.isLoading() : null;
    updateLiveDataRegistration(1, ld1);
    Object v1 = ld1 != null ? ld1.getValue() : null;
    this.loadingProgress.setVisibility(Boolean.TRUE.equals(v1) ? View.VISIBLE : View.GONE);
  }
}
