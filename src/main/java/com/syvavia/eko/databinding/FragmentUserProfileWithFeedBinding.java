/*
 * Binds the fragment_user_profile_with_feed layout, exposing its view pager, tab layout and
 * floating action button as typed fields. The inflate overloads create the layout and hand its
 * root to bind. bind looks up the three children in order and builds the binding only when all are
 * present; otherwise it throws for the first missing id.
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
import androidx.viewpager.widget.ViewPager;

import com.syvavia.eko.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class FragmentUserProfileWithFeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held only as a reference. The binding does not link it to tabs, so any pairing of pager and
   * tab layout is set up by the caller.
   */
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final FloatingActionButton postFab;

  @NonNull
  public final TabLayout tabs;

  private FragmentUserProfileWithFeedBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager pager, @NonNull FloatingActionButton postFab, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.pager = pager;
    this.postFab = postFab;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileWithFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileWithFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the return value is the layout root bind needs. A non-null parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_profile_with_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileWithFeedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All three ids come from R classes other than this module's, so the layout must carry those
    // same int values. id is updated before each lookup; for example, if post_fab is missing,
    // pager is found first and the message then names post_fab.
    missingId: {
      id = com.syvavia.workflow.R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.post_fab;
      FloatingActionButton postFab = ViewBindings.findChildViewById(rootView, id);
      if (postFab == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three children are found, so a different
      // root type throws ClassCastException here.
      return new FragmentUserProfileWithFeedBinding((RelativeLayout) rootView, pager, postFab,
          tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
