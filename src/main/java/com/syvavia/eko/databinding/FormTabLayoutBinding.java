/*
 * Holds typed references to the views of the form_tab_layout layout: a ViewPager and a
 * PagerSlidingTabStrip under a LinearLayout root. Callers either inflate the layout through
 * inflate, which then hands the root to bind, or pass an already inflated root straight to bind.
 * bind looks up each required child by id and throws NullPointerException naming the first one it
 * cannot find, so a binding that is returned has every field set.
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
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.syvavia.eko.R;

public final class FormTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager pager;

  /**
   * This is the same object as rootView; bind passes the root, cast to LinearLayout, for both.
   */
  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final PagerSlidingTabStrip tabs;

  private FormTabLayoutBinding(@NonNull LinearLayout rootView, @NonNull ViewPager pager,
      @NonNull LinearLayout tabLayout, @NonNull PagerSlidingTabStrip tabs) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added here only on request, so a null parent with
    // attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.form_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.syvavia.workflow.R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root itself fills this field, so no lookup is needed, and the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout tabLayout = (LinearLayout) rootView;

      id = com.ekocustom.makro.R.id.tabs;
      PagerSlidingTabStrip tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new FormTabLayoutBinding((LinearLayout) rootView, pager, tabLayout, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
