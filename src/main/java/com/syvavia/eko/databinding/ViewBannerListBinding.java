/*
 * Exposes the RecyclerView of view_banner_list and its LinearLayout container as typed fields,
 * with one bindable ChatListBannerListModel variable. setModel is abstract, so the factories
 * return a library-created subclass that applies the model.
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
 * Abstract data-binding type for view_banner_list, written by hand in the shape of the generated one. The inflate
 * and bind methods return it; the library picks the concrete *BindingImpl for the layout id.
 */
public abstract class ViewBannerListBinding extends ViewDataBinding {
  /**
   * Only the view is held here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listBanners;

  @NonNull
  public final android.widget.LinearLayout listBannersContainer;

  /**
   * Exposed through getModel; assignments happen in the subclass's setModel.
   */
  @Bindable
  protected com.syvavia.presentation.chatlist.renderer.banner.ChatListBannerListModel mModel;

  protected ViewBannerListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView listBanners, android.widget.LinearLayout listBannersContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listBanners = listBanners;
    this.listBannersContainer = listBannersContainer;
  }

  public abstract void setModel(@Nullable com.syvavia.presentation.chatlist.renderer.banner.ChatListBannerListModel model);

  @Nullable
  public com.syvavia.presentation.chatlist.renderer.banner.ChatListBannerListModel getModel() {
    return mModel;
  }

  @NonNull
  public static ViewBannerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are passed through to DataBindingUtil, which inflates view_banner_list
    // and creates its binding in one step.
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.view_banner_list, root, attachToRoot);
  }

  @NonNull
  public static ViewBannerListBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.view_banner_list, null, false);
  }

  @NonNull
  public static ViewBannerListBinding bind(@NonNull View view) {
    // Binds an already inflated view_banner_list root. The cast holds when the library's binding
    // for this layout id is a ViewBannerListBinding.
    return (ViewBannerListBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.syvavia.eko.R.layout.view_banner_list);
  }
}
