/*
 * Binds the view_chatsdk_bottom_sheet_reactions layout to typed fields. Its LinearLayout root
 * contains a LinearLayoutCompat, a TabLayout and a ViewPager2. inflate builds the view tree and
 * bind resolves the three children by id in that order. A missing child fails binding with a
 * NullPointerException that names the first absent id. The tab layout and the pager are exposed as
 * separate public fields next to the root.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.syvavia.eko.R;
import com.google.android.material.tabs.TabLayout;

public final class ViewChatsdkBottomSheetReactionsBinding implements ViewBinding {
  /**
   * Held as a LinearLayout; bind's cast means a layout whose top element is another class cannot
   * be bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat bottomSheetReactionLayout;

  @NonNull
  public final TabLayout bottomSheetReactionTabLayout;

  @NonNull
  public final ViewPager2 bottomSheetReactionViewPager;

  private ViewChatsdkBottomSheetReactionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat bottomSheetReactionLayout,
      @NonNull TabLayout bottomSheetReactionTabLayout,
      @NonNull ViewPager2 bottomSheetReactionViewPager) {
    this.rootView = rootView;
    this.bottomSheetReactionLayout = bottomSheetReactionLayout;
    this.bottomSheetReactionTabLayout = bottomSheetReactionTabLayout;
    this.bottomSheetReactionViewPager = bottomSheetReactionViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatsdkBottomSheetReactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatsdkBottomSheetReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; with attachToParent true it must be
    // non-null, because the next step calls addView on it.
    View root = inflater.inflate(R.layout.view_chatsdk_bottom_sheet_reactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatsdkBottomSheetReactionsBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // A break from any of the three checks skips the return and lands on the throw with id still
    // naming the lookup that failed. For example, if only the pager is absent, id equals
    // R.id.bottom_sheet_reaction_view_pager.
    missingId: {
      id = R.id.bottom_sheet_reaction_layout;
      LinearLayoutCompat bottomSheetReactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetReactionLayout == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_reaction_tab_layout;
      TabLayout bottomSheetReactionTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetReactionTabLayout == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_reaction_view_pager;
      ViewPager2 bottomSheetReactionViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetReactionViewPager == null) {
        break missingId;
      }

      // Built only after all three lookups returned views, so none of the public fields is null.
      return new ViewChatsdkBottomSheetReactionsBinding((LinearLayout) rootView,
          bottomSheetReactionLayout, bottomSheetReactionTabLayout, bottomSheetReactionViewPager);
    }
    // Turns the failing int id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
