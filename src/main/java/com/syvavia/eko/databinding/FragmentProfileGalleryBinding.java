/*
 * Declares the typed face of the fragment_profile_gallery data binding. It has ten view fields: a
 * photo header with icon, text and underline, the photo RecyclerView, an empty-state text, an
 * add-photo button with its icon and label, and two ProgressBars for fetching and uploading. The
 * static inflate and bind methods go through DataBindingUtil with the layout id, so the instance
 * returned is whatever concrete class the library maps to that layout. The view model sits in a
 * protected bindable field that the subclass fills through setViewModel.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract data-binding type for fragment_profile_gallery, written by hand in the shape of the generated one. The inflate
 * and bind methods return it; the library picks the concrete *BindingImpl for the layout id.
 */
public abstract class FragmentProfileGalleryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView photoHeaderImageview;

  @NonNull
  public final android.widget.TextView photoHeaderTextview;

  /**
   * Typed as a plain View, so the underline can be any view class in the layout.
   */
  @NonNull
  public final android.view.View photoUnderline;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView photoRecyclerview;

  @NonNull
  public final android.widget.TextView emptyStateTextview;

  @NonNull
  public final android.widget.LinearLayout addPhotoButtonContainer;

  @NonNull
  public final android.widget.ImageView addPhotoImageview;

  @NonNull
  public final android.widget.TextView addPhotoTextview;

  @NonNull
  public final android.widget.ProgressBar fetchingProgress;

  @NonNull
  public final android.widget.ProgressBar uploadingProgress;

  /**
   * Null until setViewModel is called on the subclass; getViewModel returns it as is.
   */
  @Bindable
  protected com.syvavia.presentation.profile.gallery.ProfileGalleryViewModel mViewModel;

  /**
   * The views are passed in already resolved; the count argument tells the base class how many
   * observed fields the subclass uses.
   */
  protected FragmentProfileGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView photoHeaderImageview, android.widget.TextView photoHeaderTextview, android.view.View photoUnderline, androidx.recyclerview.widget.RecyclerView photoRecyclerview, android.widget.TextView emptyStateTextview, android.widget.LinearLayout addPhotoButtonContainer, android.widget.ImageView addPhotoImageview, android.widget.TextView addPhotoTextview, android.widget.ProgressBar fetchingProgress, android.widget.ProgressBar uploadingProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoHeaderImageview = photoHeaderImageview;
    this.photoHeaderTextview = photoHeaderTextview;
    this.photoUnderline = photoUnderline;
    this.photoRecyclerview = photoRecyclerview;
    this.emptyStateTextview = emptyStateTextview;
    this.addPhotoButtonContainer = addPhotoButtonContainer;
    this.addPhotoImageview = addPhotoImageview;
    this.addPhotoTextview = addPhotoTextview;
    this.fetchingProgress = fetchingProgress;
    this.uploadingProgress = uploadingProgress;
  }

  public abstract void setViewModel(@Nullable com.syvavia.presentation.profile.gallery.ProfileGalleryViewModel viewModel);

  @Nullable
  public com.syvavia.presentation.profile.gallery.ProfileGalleryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentProfileGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.fragment_profile_gallery, root, attachToRoot);
  }

  @NonNull
  public static FragmentProfileGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.fragment_profile_gallery, null, false);
  }

  @NonNull
  public static FragmentProfileGalleryBinding bind(@NonNull View view) {
    // Works on an already inflated view; the layout id tells the library which binding class to
    // build for it.
    return (FragmentProfileGalleryBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.syvavia.eko.R.layout.fragment_profile_gallery);
  }
}
