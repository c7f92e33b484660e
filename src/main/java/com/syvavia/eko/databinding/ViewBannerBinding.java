/*
 * Exposes twelve views of view_banner as typed public fields plus a bindable ChatListBanner model,
 * with inflate and bind factories that go through the data-binding library. setModel is abstract,
 * so the instance the factories return is a subclass that implements it.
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
 * Abstract data-binding type for view_banner, written by hand in the shape of the generated one. The inflate
 * and bind methods return it; the library picks the concrete *BindingImpl for the layout id.
 */
public abstract class ViewBannerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView bannerBg;

  @NonNull
  public final android.widget.TextView bannerBottomDescription;

  @NonNull
  public final android.widget.TextView bannerBottomTitle;

  @NonNull
  public final android.widget.ImageView bannerCloseButton;

  @NonNull
  public final androidx.cardview.widget.CardView bannerContainer;

  @NonNull
  public final android.widget.ImageView bannerLogo;

  @NonNull
  public final android.widget.RelativeLayout bannerTopBox;

  @NonNull
  public final android.widget.TextView bannerTopDescription;

  @NonNull
  public final android.widget.RelativeLayout bannerTopPlainBox;

  @NonNull
  public final android.widget.TextView bannerTopTitle;

  @NonNull
  public final android.widget.RelativeLayout bottomBox;

  /**
   * Declared as a plain View, so callers can use only View methods on it without a cast.
   */
  @NonNull
  public final android.view.View bottomBoxBg;

  /**
   * Returned by getModel; setting it is left to the subclass's setModel.
   */
  @Bindable
  protected com.syvavia.presentation.chatlist.renderer.banner.ChatListBanner mModel;

  /**
   * The subclass must pass the views in exactly this parameter order. Neighbouring parameters
   * share types (three ImageViews, four TextViews, three RelativeLayouts), so a swap would still
   * compile.
   */
  protected ViewBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView bannerBg, android.widget.TextView bannerBottomDescription, android.widget.TextView bannerBottomTitle, android.widget.ImageView bannerCloseButton, androidx.cardview.widget.CardView bannerContainer, android.widget.ImageView bannerLogo, android.widget.RelativeLayout bannerTopBox, android.widget.TextView bannerTopDescription, android.widget.RelativeLayout bannerTopPlainBox, android.widget.TextView bannerTopTitle, android.widget.RelativeLayout bottomBox, android.view.View bottomBoxBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerBg = bannerBg;
    this.bannerBottomDescription = bannerBottomDescription;
    this.bannerBottomTitle = bannerBottomTitle;
    this.bannerCloseButton = bannerCloseButton;
    this.bannerContainer = bannerContainer;
    this.bannerLogo = bannerLogo;
    this.bannerTopBox = bannerTopBox;
    this.bannerTopDescription = bannerTopDescription;
    this.bannerTopPlainBox = bannerTopPlainBox;
    this.bannerTopTitle = bannerTopTitle;
    this.bottomBox = bottomBox;
    this.bottomBoxBg = bottomBoxBg;
  }

  public abstract void setModel(@Nullable com.syvavia.presentation.chatlist.renderer.banner.ChatListBanner model);

  @Nullable
  public com.syvavia.presentation.chatlist.renderer.banner.ChatListBanner getModel() {
    return mModel;
  }

  /**
   * Delegates to DataBindingUtil with this layout id. It inflates the layout as
   * LayoutInflater.inflate would with root and attachToRoot, then returns the layout's binding.
   */
  @NonNull
  public static ViewBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.view_banner, root, attachToRoot);
  }

  /**
   * Inflates without a parent, so the layout params set on the XML root are not applied at this
   * point.
   */
  @NonNull
  public static ViewBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.view_banner, null, false);
  }

  /**
   * view must be the root of an inflated view_banner layout. The cast assumes the library returns
   * this type for that layout id.
   */
  @NonNull
  public static ViewBannerBinding bind(@NonNull View view) {
    return (ViewBannerBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.syvavia.eko.R.layout.view_banner);
  }
}
