/*
 * Concrete binding for the profile header: it maps view ids to slots in a bindings array, passes
 * them to the base constructor, and then rebinds on demand. One dirty bit covers everything, so a
 * new view model or a change to any observed LiveData redraws all views. Each pass reads seven
 * LiveData from the model and re-registers them, so later changes reach onFieldChange. It then
 * writes the two texts and the five visibilities.
 */
package com.syvavia.eko.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Written by hand in place of the generated binding: it applies the variables of fragment_profile_header to its views
 * (LiveData properties are observed with the binding's lifecycle owner).
 */
public class FragmentProfileHeaderBindingImpl extends FragmentProfileHeaderBinding {

  /**
   * Maps each view id to its index in the bindings array; entries 1 to 11 match the casts in the
   * private constructor.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.syvavia.eko.R.id.avatar_edit, 1);
    sViewsWithIds.put(com.syvavia.eko.R.id.cover_photo_container, 2);
    sViewsWithIds.put(com.syvavia.eko.R.id.cover_photo_edit, 3);
    sViewsWithIds.put(com.syvavia.eko.R.id.cover_photo_image_view, 4);
    sViewsWithIds.put(com.syvavia.eko.R.id.cover_photo_upload_progress, 5);
    sViewsWithIds.put(com.syvavia.eko.R.id.user_avatar_contianer, 6);
    sViewsWithIds.put(com.syvavia.eko.R.id.user_avatar_image_view, 7);
    sViewsWithIds.put(com.syvavia.eko.R.id.avatar_upload_progress, 8);
    sViewsWithIds.put(com.syvavia.eko.R.id.user_badge, 9);
    sViewsWithIds.put(com.syvavia.eko.R.id.full_name_textview, 10);
    sViewsWithIds.put(com.syvavia.eko.R.id.position_textview, 11);
  }

  // Set by the variable setters and by LiveData changes; cleared by executeBindings.
  private long mDirtyFlags = 0xffffffffffffffffL;

  /**
   * A size of 12 is one more than the highest index in sViewsWithIds, which is 11.
   */
  public FragmentProfileHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private FragmentProfileHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The count of 7 matches registration slots 0 to 6 in executeBindings; a new observed LiveData
    // needs a higher count here.
    super(bindingComponent, root, 7, (android.widget.ImageView) bindings[1], (android.widget.FrameLayout) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.ProgressBar) bindings[5], (android.widget.FrameLayout) bindings[6], (com.syvavia.feature.authorized.avatar.view.AvatarView) bindings[7], (android.widget.ProgressBar) bindings[8], (android.widget.ImageView) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11]);
    // The root is tagged with this binding and a full bind is scheduled, so the views are filled
    // even before a view model is set.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, because bit 0 is the only flag this class ever uses.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction until the next executeBindings pass resets the flags.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No BR ids are generated here; the typed setters are the way in.
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.syvavia.presentation.profile.profileheader.ProfileHeaderViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // The field is written before the flag is set, so the scheduled bind reads the new model.
      mDirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A LiveData the views show has changed: bind again.
    synchronized (this) {
      // Any slot and any field id lead to a full rebind, because the class has no per-view flags.
      mDirtyFlags |= 1L;
    }
    // Returning true tells the base class the change matters, so it requests a rebind.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Flags are cleared before the values are read, so a change that arrives during binding
      // marks the binding dirty again.
      mDirtyFlags = 0;
    }
    com.syvavia.presentation.profile.profileheader.ProfileHeaderViewModel viewModel = mViewModel;
    // A null model gives null here, so the slot is unregistered and the text falls back to an
    // empty string.
    androidx.lifecycle.LiveData<?> ld0 = viewModel != null ? viewModel.getFullName() : null;
    updateLiveDataRegistration(0, ld0);
    Object v0 = ld0 != null ? ld0.getValue() : null;
    // Non-string values are shown through String.valueOf; for example, an Integer 42 is shown as
    // "42".
    this.fullNameTextview.setText(v0 == null ? "" : String.valueOf(v0));
    androidx.lifecycle.LiveData<?> ld1 = viewModel != null ? viewModel.getPosition() : null;
    updateLiveDataRegistration(1, ld1);
    Object v1 = ld1 != null ? ld1.getValue() : null;
    this.positionTextview.setText(v1 == null ? "" : String.valueOf(v1));
    androidx.lifecycle.LiveData<?> ld2 = viewModel != null ? viewModel.isBadgeVisible() : null;
    updateLiveDataRegistration(2, ld2);
    Object v2 = ld2 != null ? ld2.getValue() : null;
    // Only Boolean.TRUE shows the badge; false, null or a missing model hide it with GONE, so it
    // takes no layout space.
    this.userBadge.setVisibility(Boolean.TRUE.equals(v2) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld3 = viewModel != null ? viewModel.getCanEditCoverPhoto() : null;
    updateLiveDataRegistration(3, ld3);
    Object v3 = ld3 != null ? ld3.getValue() : null;
    this.coverPhotoEdit.setVisibility(Boolean.TRUE.equals(v3) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld4 = viewModel != null ? viewModel.getCanEditAvatar() : null;
    updateLiveDataRegistration(4, ld4);
    Object v4 = ld4 != null ? ld4.getValue() : null;
    this.avatarEdit.setVisibility(Boolean.TRUE.equals(v4) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld5 = viewModel != null ? viewModel.isUploadingAvatar() : null;
    updateLiveDataRegistration(5, ld5);
    Object v5 = ld5 != null ? ld5.getValue() : null;
    this.avatarUploadProgress.setVisibility(Boolean.TRUE.equals(v5) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld6 = viewModel != null ? viewModel.isUploadingCoverPhoto() : null;
    updateLiveDataRegistration(6, ld6);
    Object v6 = ld6 != null ? ld6.getValue() : null;
    // Both progress bars follow their upload flags in the same way, so an upload with no reported
    // value stays hidden.
    this.coverPhotoUploadProgress.setVisibility(Boolean.TRUE.equals(v6) ? View.VISIBLE : View.GONE);
  }
}
