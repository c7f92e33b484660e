/*
 * Holds the views of one mention grid cell, an avatar and a name, under a LinearLayout root. The
 * inflate methods delegate to bind, which looks up each view by id in a fixed order and throws if
 * any is absent.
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
import com.syvavia.feature.authorized.avatar.view.AvatarView;

/**
 * Holds the views of R.layout.grid_mention_item_v2. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class GridMentionItemV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView personImage;

  @NonNull
  public final TextView personName;

  private GridMentionItemV2Binding(@NonNull LinearLayout rootView, @NonNull AvatarView personImage, @NonNull TextView personName) {
    this.rootView = rootView;
    this.personImage = personImage;
    this.personName = personName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridMentionItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridMentionItemV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false, so that parent layout params apply; addView below attaches
    // it on request.
    View root = inflater.inflate(com.syvavia.eko.R.layout.grid_mention_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridMentionItemV2Binding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // The lookups run in field order, and the first one that fails ends the block; if both views
    // are missing, the message names person_image.
    missingId: {
      id = com.syvavia.eko.R.id.person_image;
      // findChildViewById only searches below rootView, so the root itself never counts as a
      // match.
      AvatarView personImage = ViewBindings.findChildViewById(rootView, id);
      if (personImage == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.person_name;
      TextView personName = ViewBindings.findChildViewById(rootView, id);
      if (personName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new GridMentionItemV2Binding((LinearLayout) rootView, personImage, personName);
    }
    // The numeric id left by the failed step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
