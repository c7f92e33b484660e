/*
 * Abstract base for the profile header layout: it holds eleven final view references and a view
 * model slot, which a concrete subclass fills through the protected constructor. The static
 * inflate and bind methods all route through DataBindingUtil with the fragment_profile_header
 * layout id, and the library uses that id to choose and build the subclass. Callers then hand over
 * the view model with setViewModel, which the subclass implements and which writes the protected
 * field that getViewModel reads.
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
 * Abstract data-binding type for fragment_profile_header, written by hand in the shape of the generated one. The inflate
 * and bind methods return it; the library picks the concrete *BindingImpl for the layout id.
 */
public abstract class FragmentProfileHeaderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView avatarEdit;

  @NonNull
  public final android.widget.FrameLayout coverPhotoContainer;

  @NonNull
  public final android.widget.ImageView coverPhotoEdit;

  @NonNull
  public final android.widget.ImageView coverPhotoImageView;

  @NonNull
  public final android.widget.ProgressBar coverPhotoUploadProgress;

  @NonNull
  public final android.widget.FrameLayout userAvatarContianer;

  @NonNull
  public final com.syvavia.feature.authorized.avatar.view.AvatarView userAvatarImageView;

  @NonNull
  public final android.widget.ProgressBar avatarUploadProgress;

  @NonNull
  public final android.widget.ImageView userBadge;

  @NonNull
  public final android.widget.TextView fullNameTextview;

  @NonNull
  public final android.widget.TextView positionTextview;

  /**
   * Written only by the subclass's setViewModel, so it stays null until the first call;
   * getViewModel returns it unchanged.
   */
  @Bindable
  protected com.syvavia.presentation.profile.profileheader.ProfileHeaderViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to track; the subclass passes
   * 7, one for each LiveData it registers.
   */
  protected FragmentProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView avatarEdit, android.widget.FrameLayout coverPhotoContainer, android.widget.ImageView coverPhotoEdit, android.widget.ImageView coverPhotoImageView, android.widget.ProgressBar coverPhotoUploadProgress, android.widget.FrameLayout userAvatarContianer, com.syvavia.feature.authorized.avatar.view.AvatarView userAvatarImageView, android.widget.ProgressBar avatarUploadProgress, android.widget.ImageView userBadge, android.widget.TextView fullNameTextview, android.widget.TextView positionTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarEdit = avatarEdit;
    this.coverPhotoContainer = coverPhotoContainer;
    this.coverPhotoEdit = coverPhotoEdit;
    this.coverPhotoImageView = coverPhotoImageView;
    this.coverPhotoUploadProgress = coverPhotoUploadProgress;
    this.userAvatarContianer = userAvatarContianer;
    this.userAvatarImageView = userAvatarImageView;
    this.avatarUploadProgress = avatarUploadProgress;
    this.userBadge = userBadge;
    this.fullNameTextview = fullNameTextview;
    this.positionTextview = positionTextview;
  }

  /**
   * Implementations must store the model and schedule a rebind; passing null is allowed and leaves
   * the views in their empty state.
   */
  public abstract void setViewModel(@Nullable com.syvavia.presentation.profile.profileheader.ProfileHeaderViewModel viewModel);

  @Nullable
  public com.syvavia.presentation.profile.profileheader.ProfileHeaderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentProfileHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent is passed through, so its layout params are applied even when attachToRoot is
    // false.
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.fragment_profile_header, root, attachToRoot);
  }

  @NonNull
  public static FragmentProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no layout params from a container until it is added
    // somewhere.
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.fragment_profile_header, null, false);
  }

  @NonNull
  public static FragmentProfileHeaderBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_profile_header inflation, because the layout id
    // passed here has to match it.
    return (FragmentProfileHeaderBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.syvavia.eko.R.layout.fragment_profile_header);
  }
}
