/*
 * Binds the second home layout, which is rooted in a LinearLayout and holds a collapsing toolbar,
 * a pager, a tab strip and a HomeToolbar. inflate inflates the layout and passes the root to bind.
 * bind finds the four views in order and throws with the resource name of the first missing one.
 * Unlike the group screens, the toolbar here is kept as a typed view rather than a nested binding.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.astuetz.PagerSlidingTabStrip;
import com.syvavia.eko.R;
import com.syvavia.eko.views.HomeToolbar;
import com.syvavia.home.UnscrollableViewPager;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ActivityHome2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final UnscrollableViewPager pager;

  @NonNull
  public final PagerSlidingTabStrip tabs;

  @NonNull
  public final HomeToolbar toolbar;

  /**
   * The constructor is private, so the only instances are those that bind returns after all four
   * views have been found.
   */
  private ActivityHome2Binding(@NonNull LinearLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull UnscrollableViewPager pager,
      @NonNull PagerSlidingTabStrip tabs, @NonNull HomeToolbar toolbar) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.pager = pager;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHome2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only after inflation, so the returned root is the layout's own
    // LinearLayout even when it is added to parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHome2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = com.syvavia.workflow.R.id.pager;
      // The pager must be an UnscrollableViewPager or one of its subclasses, otherwise the
      // assignment throws ClassCastException. Its id comes from another R class.
      UnscrollableViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.tabs;
      PagerSlidingTabStrip tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = com.syvavia.workflow.R.id.toolbar;
      // The toolbar is bound directly as a HomeToolbar view, so the toolbar field exposes that
      // view itself and not a nested binding.
      HomeToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout is the last check, and it throws ClassCastException
      // if the root is another type.
      return new ActivityHome2Binding((LinearLayout) rootView, collapsingToolbar, pager, tabs,
          toolbar);
    }
    // id names the first view not found. For example, if tabs is absent, toolbar is never looked
    // up and the message ends with :id/tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
