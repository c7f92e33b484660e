/*
 * Ties the friend screen's layout to typed fields. inflate builds R.layout.activity_friend and
 * hands the root to bind. bind looks up a Toolbar, two included sub-layouts and a RecyclerView by
 * id and keeps them in one immutable object. The two included layouts are stored as their own
 * binding objects, so callers reach their inner views through activityFriendSearch and
 * activityInviteFriends. bind also works on a tree inflated elsewhere, and it throws a
 * NullPointerException naming the first id it cannot find.
 */
package co.elvivik.publicchat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syvavia.eko.databinding.ViewInviteFriendsBinding;
import com.syvavia.eko.databinding.ViewSearchBinding;

/**
 * Holds the views of R.layout.activity_friend. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityFriendBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which narrows the ViewBinding return type to LinearLayout
   * so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar activityFriendToolbar;

  @NonNull
  public final ViewSearchBinding activityFriendSearch;

  @NonNull
  public final ViewInviteFriendsBinding activityInviteFriends;

  @NonNull
  public final RecyclerView activityFriendRecyclerView;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found.
   */
  private ActivityFriendBinding(@NonNull LinearLayout rootView, @NonNull Toolbar activityFriendToolbar, @NonNull ViewSearchBinding activityFriendSearch, @NonNull ViewInviteFriendsBinding activityInviteFriends, @NonNull RecyclerView activityFriendRecyclerView) {
    this.rootView = rootView;
    this.activityFriendToolbar = activityFriendToolbar;
    this.activityFriendSearch = activityFriendSearch;
    this.activityInviteFriends = activityInviteFriends;
    this.activityFriendRecyclerView = activityFriendRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false for attaching, so the parent only supplies layout params for the root;
    // attaching happens below.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.activity_friend, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Each lookup sets id before searching, so a break out of this block leaves id at the missing
    // view and the code after the block throws. Lookups run in field order: with both the toolbar
    // and the recycler view absent, the toolbar's id is the one reported.
    missingId: {
      id = co.elvivik.publicchat.uikit.R.id.activity_friend_toolbar;
      Toolbar activityFriendToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityFriendToolbar == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_friend_search;
      View activityFriendSearch = ViewBindings.findChildViewById(rootView, id);
      if (activityFriendSearch == null) {
        break missingId;
      }
      // Reached only after the null check above, so the nested binding is always built from a view
      // that was found.
      ViewSearchBinding binding_activityFriendSearch = ViewSearchBinding.bind(activityFriendSearch);

      id = co.elvivik.publicchat.uikit.R.id.activity_invite_friends;
      View activityInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (activityInviteFriends == null) {
        break missingId;
      }
      ViewInviteFriendsBinding binding_activityInviteFriends = ViewInviteFriendsBinding.bind(activityInviteFriends);

      id = co.elvivik.publicchat.uikit.R.id.activity_friend_recycler_view;
      RecyclerView activityFriendRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityFriendRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityFriendBinding((LinearLayout) rootView, activityFriendToolbar, binding_activityFriendSearch, binding_activityInviteFriends, activityFriendRecyclerView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
