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
 * Abstract data-binding type for item_profile_gallery, written by hand in the shape of the generated one. The inflate
 * and bind methods return it; the library picks the concrete *BindingImpl for the layout id.
 */
public abstract class ItemProfileGalleryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imagePreview;

  protected ItemProfileGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView imagePreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePreview = imagePreview;
  }

  @NonNull
  public static ItemProfileGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.item_profile_gallery, root, attachToRoot);
  }

  @NonNull
  public static ItemProfileGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.item_profile_gallery, null, false);
  }

  @NonNull
  public static ItemProfileGalleryBinding bind(@NonNull View view) {
    return (ItemProfileGalleryBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.syvavia.eko.R.layout.item_profile_gallery);
  }
}
