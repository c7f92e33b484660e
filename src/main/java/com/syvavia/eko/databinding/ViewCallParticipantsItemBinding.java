/*
 * Binds a call participant row: a LinearLayout root holding an AvatarView and two TextViews for
 * position and title. bind checks the avatar, position and title ids in that order. It returns a
 * binding that holds all three views, or throws with the resource name of the first missing id.
 * inflate only creates the view and optionally attaches it, and every child lookup happens in
 * bind.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

public final class ViewCallParticipantsItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView viewCallParticipantsAvatar;

  @NonNull
  public final TextView viewCallParticipantsPosition;

  @NonNull
  public final TextView viewCallParticipantsTitle;

  private ViewCallParticipantsItemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView viewCallParticipantsAvatar,
      @NonNull TextView viewCallParticipantsPosition,
      @NonNull TextView viewCallParticipantsTitle) {
    this.rootView = rootView;
    this.viewCallParticipantsAvatar = viewCallParticipantsAvatar;
    this.viewCallParticipantsPosition = viewCallParticipantsPosition;
    this.viewCallParticipantsTitle = viewCallParticipantsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCallParticipantsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCallParticipantsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view separately, so bind receives the row's
    // own root. A null parent with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.view_call_participants_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCallParticipantsItemBinding bind(@NonNull View rootView) {
    // id always holds the most recent id looked up. When any lookup returns null, the break leaves
    // id on that id for the exception below.
    int id;
    missingId: {
      // The avatar is checked first. For example, if the avatar and title are both absent, only
      // the avatar id is reported.
      id = com.ekocustom.makro.R.id.view_call_participants_avatar;
      AvatarView viewCallParticipantsAvatar = ViewBindings.findChildViewById(rootView, id);
      if (viewCallParticipantsAvatar == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.view_call_participants_position;
      // A view under this id that is not a TextView throws ClassCastException on assignment
      // instead of taking the missing-id path.
      TextView viewCallParticipantsPosition = ViewBindings.findChildViewById(rootView, id);
      if (viewCallParticipantsPosition == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.view_call_participants_title;
      TextView viewCallParticipantsTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewCallParticipantsTitle == null) {
        break missingId;
      }

      // Reached only when all three children were found. The root cast happens here, so a
      // non-LinearLayout root throws ClassCastException.
      return new ViewCallParticipantsItemBinding((LinearLayout) rootView,
          viewCallParticipantsAvatar, viewCallParticipantsPosition, viewCallParticipantsTitle);
    }
    // Reached only through a break. It converts the failed numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
