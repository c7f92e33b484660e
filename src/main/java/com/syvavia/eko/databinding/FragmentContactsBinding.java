/*
 * Binds the contacts screen layout, a RelativeLayout root that holds an invite button, a
 * ViewPager2 and a TabLayout. inflate builds the tree and calls bind, which looks up each child in
 * a fixed order and stops at the first one missing, reporting its resource name in a
 * NullPointerException.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.syvavia.eko.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class FragmentContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton contactInviteFab;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  private FragmentContactsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton contactInviteFab, @NonNull ViewPager2 pager,
      @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.contactInviteFab = contactInviteFab;
    this.pager = pager;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false and the root is attached by hand, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    missingId: {
      id = R.id.contact_invite_fab;
      // findChildViewById searches the root's children and their subtrees, so an id set on the
      // root itself would not match.
      FloatingActionButton contactInviteFab = ViewBindings.findChildViewById(rootView, R.id.contact_invite_fab);
      if (contactInviteFab == null) {
        break missingId;
      }

      // pager comes from com.syvavia.workflow.R and tabs from com.ekocustom.makro.R. Lookup matches
      // the integer id, so the layout views must carry these exact resources.
      id = com.syvavia.workflow.R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, com.syvavia.workflow.R.id.pager);
      if (pager == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.tabs);
      if (tabs == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentContactsBinding((RelativeLayout) rootView, contactInviteFab, pager, tabs);
    }
    // If the pager is missing, id still holds the pager id, and the message ends in the full name,
    // of the form package:id/pager.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
