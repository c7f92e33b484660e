/*
 * Gives the three views of item_profile_info_footer typed fields and one bindable view-model
 * variable, and offers inflate and bind factories that go through the data-binding library.
 * ItemProfileInfoFooterBindingImpl supplies setViewModel and executeBindings. It reads the model's
 * isVisible and isExpanded LiveData, shows or hides showMoreView to match, and switches
 * showAllTextview between the show-less and show-all strings.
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
 * Abstract data-binding type for item_profile_info_footer, written by hand in the shape of the generated one. The inflate
 * and bind methods return it; the library picks the concrete *BindingImpl for the layout id.
 */
public abstract class ItemProfileInfoFooterBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout showMoreView;

  @NonNull
  public final android.widget.TextView showAllTextview;

  @NonNull
  public final android.widget.ImageView showAllImageview;

  @Bindable
  protected com.syvavia.presentation.profile.personalinfo.ProfileInfoFooterItem mViewModel;

  /**
   * Called by the subclass, which maps the views from the layout. _localFieldCount is the number
   * of observable slots: the subclass passes 2, one for each LiveData it registers.
   */
  protected ItemProfileInfoFooterBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout showMoreView, android.widget.TextView showAllTextview, android.widget.ImageView showAllImageview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.showMoreView = showMoreView;
    this.showAllTextview = showAllTextview;
    this.showAllImageview = showAllImageview;
  }

  /**
   * Implementations store the model, mark the binding dirty and request a rebind. Null is allowed:
   * it hides showMoreView and leaves the show-all text, because null LiveData values count as
   * false.
   */
  public abstract void setViewModel(@Nullable com.syvavia.presentation.profile.personalinfo.ProfileInfoFooterItem viewModel);

  @Nullable
  public com.syvavia.presentation.profile.personalinfo.ProfileInfoFooterItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemProfileInfoFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.item_profile_info_footer, root, attachToRoot);
  }

  @NonNull
  public static ItemProfileInfoFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.syvavia.eko.R.layout.item_profile_info_footer, null, false);
  }

  @NonNull
  public static ItemProfileInfoFooterBinding bind(@NonNull View view) {
    return (ItemProfileInfoFooterBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.syvavia.eko.R.layout.item_profile_info_footer);
  }
}
