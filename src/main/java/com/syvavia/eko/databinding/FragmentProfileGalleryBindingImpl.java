/*
 * Implements the fragment_profile_gallery binding. Construction maps ten view ids to array slots,
 * passes the views up and requests a first bind. setViewModel and LiveData changes set the single
 * dirty bit and request a rebind. executeBindings clears the bit, then re-registers five LiveData
 * sources in slots 0 to 4 and copies each current value onto a view. Three booleans drive the
 * visibility of the add-photo container and the two spinners, the error text fills the empty-state
 * label, and the item list goes to the photo grid.
 */
package com.syvavia.eko.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Written by hand in place of the generated binding: it applies the variables of fragment_profile_gallery to its views
 * (LiveData properties are observed with the binding's lifecycle owner).
 */
public class FragmentProfileGalleryBindingImpl extends FragmentProfileGalleryBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.syvavia.eko.R.id.photo_header_imageview, 1);
    sViewsWithIds.put(com.syvavia.eko.R.id.photo_header_textview, 2);
    sViewsWithIds.put(com.syvavia.eko.R.id.photo_underline, 3);
    sViewsWithIds.put(com.syvavia.eko.R.id.photo_recyclerview, 4);
    sViewsWithIds.put(com.syvavia.eko.R.id.empty_state_textview, 5);
    sViewsWithIds.put(com.syvavia.eko.R.id.add_photo_button_container, 6);
    sViewsWithIds.put(com.syvavia.eko.R.id.add_photo_imageview, 7);
    sViewsWithIds.put(com.syvavia.eko.R.id.add_photo_textview, 8);
    sViewsWithIds.put(com.syvavia.eko.R.id.fetching_progress, 9);
    sViewsWithIds.put(com.syvavia.eko.R.id.uploading_progress, 10);
  }

  // Set by the variable setters and by LiveData changes; cleared by executeBindings.
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentProfileGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots cover indices up to 10, the highest slot in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private FragmentProfileGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 5 passed as the local field count matches the LiveData slots 0 to 4 used by
    // executeBindings.
    super(bindingComponent, root, 5, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.view.View) bindings[3], (androidx.recyclerview.widget.RecyclerView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.LinearLayout) bindings[6], (android.widget.ImageView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.ProgressBar) bindings[9], (android.widget.ProgressBar) bindings[10]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // All bindings share one bit, so any change reruns every step of executeBindings.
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
  public void setViewModel(@Nullable com.syvavia.presentation.profile.gallery.ProfileGalleryViewModel viewModel) {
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
    com.syvavia.presentation.profile.gallery.ProfileGalleryViewModel viewModel = mViewModel;
    // With a null model every registration gets null, which stops observing the earlier sources.
    // The three visibilities then fall to GONE, the label becomes empty and the grid gets null.
    androidx.lifecycle.LiveData<?> ld0 = viewModel != null ? viewModel.isUserMySelf() : null;
    updateLiveDataRegistration(0, ld0);
    Object v0 = ld0 != null ? ld0.getValue() : null;
    // Example: isUserMySelf holding true shows the add-photo container; false or a value not yet
    // set hides it with GONE.
    this.addPhotoButtonContainer.setVisibility(Boolean.TRUE.equals(v0) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld1 = viewModel != null ? viewModel.isFetching() : null;
    updateLiveDataRegistration(1, ld1);
    Object v1 = ld1 != null ? ld1.getValue() : null;
    this.fetchingProgress.setVisibility(Boolean.TRUE.equals(v1) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld2 = viewModel != null ? viewModel.isUploading() : null;
    updateLiveDataRegistration(2, ld2);
    Object v2 = ld2 != null ? ld2.getValue() : null;
    this.uploadingProgress.setVisibility(Boolean.TRUE.equals(v2) ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<?> ld3 = viewModel != null ? viewModel.getErrorText() : null;
    updateLiveDataRegistration(3, ld3);
    Object v3 = ld3 != null ? ld3.getValue() : null;
    // A null error value clears the label to an empty string; any other value is shown through
    // String.valueOf.
    this.emptyStateTextview.setText(v3 == null ? "" : String.valueOf(v3));
    // app:data="@{viewModel.items}": the photos go to the grid's adapter (its items are set before the grid is measured).
    androidx.lifecycle.LiveData<?> ld4 = viewModel != null ? viewModel.getItems() : null;
    updateLiveDataRegistration(4, ld4);
    // The grid receives the list value as an Object, or null when the model or its LiveData is
    // missing.
    com.syvavia.presentation.extensions.recyclerview.RecyclerViewExtensionsKt.setRecyclerViewProperties(this.photoRecyclerview, ld4 != null ? ld4.getValue() : null);
  }
}
