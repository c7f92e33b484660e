/*
 * Inflates or takes the activity_channel_add_members layout and finds its toolbar. Both inflate
 * overloads end in bind. bind looks the toolbar up below the root and builds the binding through
 * the private constructor, or throws naming the view that is missing.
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

/**
 * Holds the views of R.layout.activity_channel_add_members. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityChannelAddMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar activityChannelAddMembersToolbar;

  private ActivityChannelAddMembersBinding(@NonNull LinearLayout rootView, @NonNull Toolbar activityChannelAddMembersToolbar) {
    this.rootView = rootView;
    this.activityChannelAddMembersToolbar = activityChannelAddMembersToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelAddMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelAddMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, so bind sees that view,
    // while a given parent still supplies its layout params. Attaching is done by hand afterwards.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.activity_channel_add_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelAddMembersBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // A break out of this labelled block skips the return and falls through to the throw, with id
    // still set to the lookup that failed.
    missingId: {
      id = co.elvivik.publicchat.uikit.R.id.activity_channel_add_members_toolbar;
      Toolbar activityChannelAddMembersToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityChannelAddMembersToolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new ActivityChannelAddMembersBinding((LinearLayout) rootView, activityChannelAddMembersToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
