/*
 * Binds a recipient row layout: a RelativeLayout root holding an AvatarView, a RelativeLayout, an
 * ImageView, a TextView and a second RelativeLayout. inflate loads the row detached, adds it to a
 * parent only on request, and passes it to bind. bind finds the five children by id in a fixed
 * order. The first absent child aborts bind with a NullPointerException carrying its resource
 * name, so a returned binding has every field filled.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

public final class FormRecipientRecylcerviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The custom AvatarView type must match the view class in the layout, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final RelativeLayout avatarRecipients;

  @NonNull
  public final ImageView icStatus;

  @NonNull
  public final TextView rankingNameTextview;

  @NonNull
  public final RelativeLayout relativeView;

  private FormRecipientRecylcerviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView avatar, @NonNull RelativeLayout avatarRecipients,
      @NonNull ImageView icStatus, @NonNull TextView rankingNameTextview,
      @NonNull RelativeLayout relativeView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarRecipients = avatarRecipients;
    this.icStatus = icStatus;
    this.rankingNameTextview = rankingNameTextview;
    this.relativeView = relativeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormRecipientRecylcerviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormRecipientRecylcerviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the view is added by addView
    // and bind still gets the row's own root.
    View root = inflater.inflate(R.layout.form_recipient_recylcerview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormRecipientRecylcerviewItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The avatar id comes from the com.ekocustom.makro R class; the other four come from the
      // app's R.
      id = com.ekocustom.makro.R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_recipients;
      RelativeLayout avatarRecipients = ViewBindings.findChildViewById(rootView, id);
      if (avatarRecipients == null) {
        break missingId;
      }

      id = R.id.ic_status;
      ImageView icStatus = ViewBindings.findChildViewById(rootView, id);
      if (icStatus == null) {
        break missingId;
      }

      id = R.id.ranking_name_textview;
      TextView rankingNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (rankingNameTextview == null) {
        break missingId;
      }

      // Checked last, so if both avatar and this view are missing, the message names only avatar.
      id = R.id.relativeView;
      RelativeLayout relativeView = ViewBindings.findChildViewById(rootView, id);
      if (relativeView == null) {
        break missingId;
      }

      // The root cast is unchecked until here and throws ClassCastException if the row's root is
      // not a RelativeLayout.
      return new FormRecipientRecylcerviewItemBinding((RelativeLayout) rootView, avatar,
          avatarRecipients, icStatus, rankingNameTextview, relativeView);
    }
    // Reached only through a break. id holds the value of the lookup that failed, and it is turned
    // into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
