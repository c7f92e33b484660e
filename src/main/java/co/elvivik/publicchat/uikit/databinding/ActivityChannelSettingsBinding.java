/*
 * Binds the activity_channel_settings layout: a toolbar and three included rows named profile,
 * members and leave. bind looks each one up below the root in that order and wraps each row in a
 * ViewItemSettingsBinding. It then builds the binding through the private constructor, and the
 * first view not found ends the lookups in an exception.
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
import com.syvavia.eko.databinding.ViewItemSettingsBinding;

/**
 * Holds the views of R.layout.activity_channel_settings. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityChannelSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar activityChannelSettingsToolbar;

  @NonNull
  public final ViewItemSettingsBinding profile;

  @NonNull
  public final ViewItemSettingsBinding members;

  @NonNull
  public final ViewItemSettingsBinding leave;

  private ActivityChannelSettingsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar activityChannelSettingsToolbar, @NonNull ViewItemSettingsBinding profile, @NonNull ViewItemSettingsBinding members, @NonNull ViewItemSettingsBinding leave) {
    this.rootView = rootView;
    this.activityChannelSettingsToolbar = activityChannelSettingsToolbar;
    this.profile = profile;
    this.members = members;
    this.leave = leave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps inflate from attaching, so it returns the layout root that bind needs. addView
    // attaches it afterwards when asked.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.activity_channel_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelSettingsBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Any break below jumps past the return to the throw, with id holding the lookup that came
    // back null.
    missingId: {
      id = co.elvivik.publicchat.uikit.R.id.activity_channel_settings_toolbar;
      Toolbar activityChannelSettingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityChannelSettingsToolbar == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.profile;
      View profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }
      // The included row is passed on to ViewItemSettingsBinding.bind, so the field holds that
      // row's binding rather than the raw view.
      ViewItemSettingsBinding binding_profile = ViewItemSettingsBinding.bind(profile);

      id = co.elvivik.publicchat.uikit.R.id.members;
      View members = ViewBindings.findChildViewById(rootView, id);
      if (members == null) {
        break missingId;
      }
      ViewItemSettingsBinding binding_members = ViewItemSettingsBinding.bind(members);

      id = co.elvivik.publicchat.uikit.R.id.leave;
      View leave = ViewBindings.findChildViewById(rootView, id);
      if (leave == null) {
        break missingId;
      }
      ViewItemSettingsBinding binding_leave = ViewItemSettingsBinding.bind(leave);

      // The cast needs the layout root to be a LinearLayout, else it throws ClassCastException.
      return new ActivityChannelSettingsBinding((LinearLayout) rootView, activityChannelSettingsToolbar, binding_profile, binding_members, binding_leave);
    }
    // Example: if profile and members exist but leave does not, id is the leave id here and the
    // message ends in id/leave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
