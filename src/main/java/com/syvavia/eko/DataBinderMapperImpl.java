/*
 * Maps data-binding layouts to their binding classes in both directions. getDataBinder picks the
 * BindingImpl by layout id when a layout is inflated or bound. getLayoutId turns a root view's tag
 * into that layout id. convertBrIdToString names variable ids from a fixed table. Both lookups are
 * if-chains over the same fifteen layouts, so a layout added to one method needs its matching
 * entry in the other.
 */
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
    // The layouts are checked one by one; a layout id that is not listed falls through to null,
    // meaning the layout has no binding.
    if (layoutId == R.layout.fragment_chat_settings) {
      return new com.syvavia.eko.databinding.FragmentChatSettingsBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_chat_settings_v2) {
      return new com.syvavia.eko.databinding.FragmentChatSettingsV2BindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_contact_profile) {
      return new com.syvavia.eko.databinding.FragmentContactProfileBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_profile_action) {
      return new com.syvavia.eko.databinding.FragmentProfileActionBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_profile_gallery) {
      return new com.syvavia.eko.databinding.FragmentProfileGalleryBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_profile_header) {
      return new com.syvavia.eko.databinding.FragmentProfileHeaderBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_time_zone_selection) {
      return new com.syvavia.eko.databinding.FragmentTimeZoneSelectionBindingImpl(component, view);
    }
    if (layoutId == R.layout.item_profile_gallery) {
      return new com.syvavia.eko.databinding.ItemProfileGalleryBindingImpl(component, view);
    }
    if (layoutId == R.layout.item_profile_info) {
      return new com.syvavia.eko.databinding.ItemProfileInfoBindingImpl(component, view);
    }
    if (layoutId == R.layout.item_profile_info_footer) {
      return new com.syvavia.eko.databinding.ItemProfileInfoFooterBindingImpl(component, view);
    }
    if (layoutId == R.layout.item_time_zone) {
      return new com.syvavia.eko.databinding.ItemTimeZoneBindingImpl(component, view);
    }
    if (layoutId == R.layout.item_work_day) {
      return new com.syvavia.eko.databinding.ItemWorkDayBindingImpl(component, view);
    }
    // This binding class is in the workflow package, but its layout id comes from this app's R,
    // like the others.
    if (layoutId == R.layout.item_workflow_day) {
      return new com.syvavia.workflow.databinding.ItemWorkflowDayBindingImpl(component, view);
    }
    if (layoutId == R.layout.view_banner) {
      return new com.syvavia.eko.databinding.ViewBannerBindingImpl(component, view);
    }
    if (layoutId == R.layout.view_banner_list) {
      return new com.syvavia.eko.databinding.ViewBannerListBindingImpl(component, view);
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
    // A root view without a tag gives 0, which is not the id of any layout.
    if (tag == null) {
      return 0;
    }
    // Each tag is "layout/" plus the layout's name plus "_0", the tag data binding puts on a
    // binding layout's root view; a new layout needs its tag here and its class above.
    if (tag.equals("layout/fragment_chat_settings_0")) {
      return R.layout.fragment_chat_settings;
    }
    if (tag.equals("layout/fragment_chat_settings_v2_0")) {
      return R.layout.fragment_chat_settings_v2;
    }
    if (tag.equals("layout/fragment_contact_profile_0")) {
      return R.layout.fragment_contact_profile;
    }
    if (tag.equals("layout/fragment_profile_action_0")) {
      return R.layout.fragment_profile_action;
    }
    if (tag.equals("layout/fragment_profile_gallery_0")) {
      return R.layout.fragment_profile_gallery;
    }
    if (tag.equals("layout/fragment_profile_header_0")) {
      return R.layout.fragment_profile_header;
    }
    if (tag.equals("layout/fragment_time_zone_selection_0")) {
      return R.layout.fragment_time_zone_selection;
    }
    if (tag.equals("layout/item_profile_gallery_0")) {
      return R.layout.item_profile_gallery;
    }
    if (tag.equals("layout/item_profile_info_0")) {
      return R.layout.item_profile_info;
    }
    if (tag.equals("layout/item_profile_info_footer_0")) {
      return R.layout.item_profile_info_footer;
    }
    if (tag.equals("layout/item_time_zone_0")) {
      return R.layout.item_time_zone;
    }
    if (tag.equals("layout/item_work_day_0")) {
      return R.layout.item_work_day;
    }
    if (tag.equals("layout/item_workflow_day_0")) {
      return R.layout.item_workflow_day;
    }
    if (tag.equals("layout/view_banner_0")) {
      return R.layout.view_banner;
    }
    if (tag.equals("layout/view_banner_list_0")) {
      return R.layout.view_banner_list;
    }
    // Any other tag, including a layout name without the "_0" suffix, maps to 0.
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Looks the id up in BR_NAMES: 43 gives "model", and any id without an entry, such as 5, gives
    // null.
    return BR_NAMES.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // With an empty list, no other module's mapper is consulted through this one; the workflow
    // binding is reached only through its explicit branch above.
    return new ArrayList<>();
  }

  // The variable ids the *BindingImpl classes pass to notifyPropertyChanged.
  private static final SparseArray<String> BR_NAMES = new SparseArray<>();
  static {
    // Id 0 is data binding's _all, used when every property of a binding changed at once.
    BR_NAMES.put(0, "_all");
    BR_NAMES.put(43, "model");
  }
}
