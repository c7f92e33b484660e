/*
 * Binds the discover screen layout, whose RelativeLayout root holds a hot-topics header with a
 * list and a view-all link, a leaderboard header with a LeaderBoardView, and a tab strip over a
 * ViewPager2. inflate builds the tree and hands it to bind. bind looks up eighteen required
 * children one at a time in a fixed order, and the first missing one ends the lookup with a
 * NullPointerException that names its resource. Only when all are found does the private
 * constructor store them in public final fields for callers to use.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.syvavia.eko.R;
import com.syvavia.unlock.leaderboardView.LeaderBoardView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout forumDivider;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final RelativeLayout leaderBoardDivider;

  @NonNull
  public final RelativeLayout leaderBoardHeader;

  /**
   * Typed as the custom leaderboard view class, so the layout element with this id must be that
   * class or a subclass of it.
   */
  @NonNull
  public final LeaderBoardView leaderBoardView;

  @NonNull
  public final ImageView leaderboardArrow;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final RelativeLayout relativeLayout5;

  @NonNull
  public final TabLayout tabsLayout;

  @NonNull
  public final TextView topContributorsTextview;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final RelativeLayout whatsHotHeader;

  @NonNull
  public final RelativeLayout whatsHotHeaderDivider;

  @NonNull
  public final RecyclerView whatsHotRecyclerview;

  @NonNull
  public final TextView whatsHotTextview;

  /**
   * The field name follows the layout id exactly as spelled, so renaming either one breaks the
   * lookup or the callers.
   */
  @NonNull
  public final TextView whatsHotViewAllTextivew;

  @NonNull
  public final RelativeLayout whatsHotViewAllView;

  /**
   * Parameters follow the alphabetical order of the view names, and bind must pass its locals in
   * that same order. Several parameters share a type, for example seven RelativeLayouts, so a
   * swapped argument would still compile.
   */
  private FragmentDiscoverBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout forumDivider, @NonNull ImageView imageView2,
      @NonNull RelativeLayout leaderBoardDivider, @NonNull RelativeLayout leaderBoardHeader,
      @NonNull LeaderBoardView leaderBoardView, @NonNull ImageView leaderboardArrow,
      @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout4,
      @NonNull RelativeLayout relativeLayout5, @NonNull TabLayout tabsLayout,
      @NonNull TextView topContributorsTextview, @NonNull ViewPager2 viewPager,
      @NonNull RelativeLayout whatsHotHeader, @NonNull RelativeLayout whatsHotHeaderDivider,
      @NonNull RecyclerView whatsHotRecyclerview, @NonNull TextView whatsHotTextview,
      @NonNull TextView whatsHotViewAllTextivew, @NonNull RelativeLayout whatsHotViewAllView) {
    this.rootView = rootView;
    this.forumDivider = forumDivider;
    this.imageView2 = imageView2;
    this.leaderBoardDivider = leaderBoardDivider;
    this.leaderBoardHeader = leaderBoardHeader;
    this.leaderBoardView = leaderBoardView;
    this.leaderboardArrow = leaderboardArrow;
    this.relativeLayout2 = relativeLayout2;
    this.relativeLayout4 = relativeLayout4;
    this.relativeLayout5 = relativeLayout5;
    this.tabsLayout = tabsLayout;
    this.topContributorsTextview = topContributorsTextview;
    this.viewPager = viewPager;
    this.whatsHotHeader = whatsHotHeader;
    this.whatsHotHeaderDivider = whatsHotHeaderDivider;
    this.whatsHotRecyclerview = whatsHotRecyclerview;
    this.whatsHotTextview = whatsHotTextview;
    this.whatsHotViewAllTextivew = whatsHotViewAllTextivew;
    this.whatsHotViewAllView = whatsHotViewAllView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false and the root is added by hand, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    missingId: {
      // The order of these steps sets which id is reported. If forum_divider and imageView2 were
      // both missing, only forum_divider would appear in the message.
      id = R.id.forum_divider;
      // The search covers the root's children and their subtrees, not the root itself.
      RelativeLayout forumDivider = ViewBindings.findChildViewById(rootView, R.id.forum_divider);
      if (forumDivider == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, R.id.imageView2);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.leader_board_divider;
      RelativeLayout leaderBoardDivider = ViewBindings.findChildViewById(rootView, R.id.leader_board_divider);
      if (leaderBoardDivider == null) {
        break missingId;
      }

      // The header id comes from another module's R class, and matching is by integer id, so the
      // layout must use that exact resource and not a same-named id from this package's R.
      id = com.ekocustom.makro.R.id.leader_board_header;
      RelativeLayout leaderBoardHeader = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.leader_board_header);
      if (leaderBoardHeader == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.leader_board_view;
      // Each lookup infers its type from the local it is assigned to, so a view of another class
      // with this id would fail with a ClassCastException instead of a missing-view error.
      LeaderBoardView leaderBoardView = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.leader_board_view);
      if (leaderBoardView == null) {
        break missingId;
      }

      id = R.id.leaderboard_arrow;
      ImageView leaderboardArrow = ViewBindings.findChildViewById(rootView, R.id.leaderboard_arrow);
      if (leaderboardArrow == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, R.id.relativeLayout2);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.relativeLayout4;
      RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(rootView, R.id.relativeLayout4);
      if (relativeLayout4 == null) {
        break missingId;
      }

      id = R.id.relativeLayout5;
      RelativeLayout relativeLayout5 = ViewBindings.findChildViewById(rootView, R.id.relativeLayout5);
      if (relativeLayout5 == null) {
        break missingId;
      }

      // The tab strip and, below, the pager also use ids from that other R class.
      id = com.ekocustom.makro.R.id.tabs_layout;
      TabLayout tabsLayout = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.tabs_layout);
      if (tabsLayout == null) {
        break missingId;
      }

      id = R.id.top_contributors_textview;
      TextView topContributorsTextview = ViewBindings.findChildViewById(rootView, R.id.top_contributors_textview);
      if (topContributorsTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.whats_hot_header;
      RelativeLayout whatsHotHeader = ViewBindings.findChildViewById(rootView, R.id.whats_hot_header);
      if (whatsHotHeader == null) {
        break missingId;
      }

      id = R.id.whats_hot_header_divider;
      RelativeLayout whatsHotHeaderDivider = ViewBindings.findChildViewById(rootView, R.id.whats_hot_header_divider);
      if (whatsHotHeaderDivider == null) {
        break missingId;
      }

      // The lookups keep going in the same pattern: set id first, then search, then break on null,
      // so id always names the view that failed.
      id = R.id.whats_hot_recyclerview;
      RecyclerView whatsHotRecyclerview = ViewBindings.findChildViewById(rootView, R.id.whats_hot_recyclerview);
      if (whatsHotRecyclerview == null) {
        break missingId;
      }

      id = R.id.whats_hot_textview;
      TextView whatsHotTextview = ViewBindings.findChildViewById(rootView, R.id.whats_hot_textview);
      if (whatsHotTextview == null) {
        break missingId;
      }

      id = R.id.whats_hot_view_all_textivew;
      TextView whatsHotViewAllTextivew = ViewBindings.findChildViewById(rootView, R.id.whats_hot_view_all_textivew);
      if (whatsHotViewAllTextivew == null) {
        break missingId;
      }

      id = R.id.whats_hot_view_all_view;
      RelativeLayout whatsHotViewAllView = ViewBindings.findChildViewById(rootView, R.id.whats_hot_view_all_view);
      if (whatsHotViewAllView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentDiscoverBinding((RelativeLayout) rootView, forumDivider, imageView2,
          leaderBoardDivider, leaderBoardHeader, leaderBoardView, leaderboardArrow,
          relativeLayout2, relativeLayout4, relativeLayout5, tabsLayout, topContributorsTextview,
          viewPager, whatsHotHeader, whatsHotHeaderDivider, whatsHotRecyclerview, whatsHotTextview,
          whatsHotViewAllTextivew, whatsHotViewAllView);
    }
    // getResourceName turns the saved int into package:type/name form, for example
    // package:id/leaderboard_arrow when that arrow is the first view missing.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
