/*
 * Binds the activity_channel_members layout: a toolbar, a tab strip and a ViewPager2. Both inflate
 * overloads end in bind. bind finds the three views below the root in that order and passes them
 * to the private constructor, or throws on the first one absent.
 */
package co.elvivik.publicchat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of R.layout.activity_channel_members. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityChannelMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar activityChannelMembersToolbar;

  @NonNull
  public final TabLayout activityChannelMemberTabLayout;

  @NonNull
  public final ViewPager2 activityChannelMemberViewPager;

  private ActivityChannelMembersBinding(@NonNull LinearLayout rootView, @NonNull Toolbar activityChannelMembersToolbar, @NonNull TabLayout activityChannelMemberTabLayout, @NonNull ViewPager2 activityChannelMemberViewPager) {
    this.rootView = rootView;
    this.activityChannelMembersToolbar = activityChannelMembersToolbar;
    this.activityChannelMemberTabLayout = activityChannelMemberTabLayout;
    this.activityChannelMemberViewPager = activityChannelMemberViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no params to apply to, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root rather than parent. parent, when
    // given, only lends layout params until the addView below.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.activity_channel_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelMembersBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Each lookup first stores its id, so a break leaves the id of the view not found for the
    // message after the block.
    missingId: {
      id = co.elvivik.publicchat.uikit.R.id.activity_channel_members_toolbar;
      Toolbar activityChannelMembersToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityChannelMembersToolbar == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_channel_member_tab_layout;
      TabLayout activityChannelMemberTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityChannelMemberTabLayout == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_channel_member_view_pager;
      // Example: with the toolbar and tabs present but the pager absent, the break happens here
      // and the message names activity_channel_member_view_pager.
      ViewPager2 activityChannelMemberViewPager = ViewBindings.findChildViewById(rootView, id);
      if (activityChannelMemberViewPager == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout. Any other root type throws ClassCastException here,
      // after all three views were found.
      return new ActivityChannelMembersBinding((LinearLayout) rootView, activityChannelMembersToolbar, activityChannelMemberTabLayout, activityChannelMemberViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
