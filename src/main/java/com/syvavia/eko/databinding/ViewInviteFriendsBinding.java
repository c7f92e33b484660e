/*
 * Binds the invite-friends layout, whose LinearLayout root must contain one LinearLayout child
 * with the id view_invite_friends. inflate inflates the layout and passes its root to bind, and
 * bind either wraps both views or throws a NullPointerException naming the id.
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

/**
 * Holds the views of R.layout.view_invite_friends. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewInviteFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by searching the views below the root, so this is a distinct view from rootView even
   * though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout viewInviteFriends;

  private ViewInviteFriendsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout viewInviteFriends) {
    this.rootView = rootView;
    this.viewInviteFriends = viewInviteFriends;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInviteFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInviteFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout root itself, which bind needs, while parent,
    // when given, still shapes its layout params. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_invite_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInviteFriendsBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    missingId: {
      id = com.syvavia.eko.R.id.view_invite_friends;
      LinearLayout viewInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (viewInviteFriends == null) {
        break missingId;
      }

      return new ViewInviteFriendsBinding((LinearLayout) rootView, viewInviteFriends);
    }
    // getResourceName turns the int id into its full package:id/entry name, so the message is
    // readable instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
