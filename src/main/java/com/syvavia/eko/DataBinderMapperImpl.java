package com.syvavia.eko;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Written by hand in place of the generated mapper: it creates the *BindingImpl of each data-binding
 * layout for DataBindingUtil (inflate, bind) and maps the root tag layout/<name>_0 back to the layout id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.fragment_profile_action) {
      return new com.syvavia.eko.databinding.FragmentProfileActionBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_profile_gallery) {
      return new com.syvavia.eko.databinding.FragmentProfileGalleryBindingImpl(component, view);
    }
    if (layoutId == R.layout.item_profile_gallery) {
      return new com.syvavia.eko.databinding.ItemProfileGalleryBindingImpl(component, view);
    }
    if (layoutId == R.layout.item_profile_info_footer) {
      return new com.syvavia.eko.databinding.ItemProfileInfoFooterBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No data-binding layout of the app has a <merge> root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    if (tag.equals("layout/fragment_profile_action_0")) {
      return R.layout.fragment_profile_action;
    }
    if (tag.equals("layout/fragment_profile_gallery_0")) {
      return R.layout.fragment_profile_gallery;
    }
    if (tag.equals("layout/item_profile_gallery_0")) {
      return R.layout.item_profile_gallery;
    }
    if (tag.equals("layout/item_profile_info_footer_0")) {
      return R.layout.item_profile_info_footer;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return BR_NAMES.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return new ArrayList<>();
  }

  // The variable ids the *BindingImpl classes pass to notifyPropertyChanged.
  private static final SparseArray<String> BR_NAMES = new SparseArray<>();
  static {
    BR_NAMES.put(0, "_all");
    BR_NAMES.put(43, "model");
  }
}
