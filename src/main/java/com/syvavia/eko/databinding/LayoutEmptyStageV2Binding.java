/*
 * Inflates or wraps the second empty stage layout, whose bound views are an icon, a message, a
 * subtitle and the LinearLayout root, repeated as emptyStageLayout. inflate works without
 * attaching and adds the root to the parent only if asked. bind then looks up the children in a
 * fixed order and constructs the binding only when none is null.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class LayoutEmptyStageV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyStageIcon;

  @NonNull
  public final LinearLayout emptyStageLayout;

  @NonNull
  public final TextView emptyStageMsg;

  @NonNull
  public final TextView emptyStageSubtitle;

  /**
   * Private; bind supplies views that are already checked, and rootView and emptyStageLayout are
   * the same object.
   */
  private LayoutEmptyStageV2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView emptyStageIcon, @NonNull LinearLayout emptyStageLayout,
      @NonNull TextView emptyStageMsg, @NonNull TextView emptyStageSubtitle) {
    this.rootView = rootView;
    this.emptyStageIcon = emptyStageIcon;
    this.emptyStageLayout = emptyStageLayout;
    this.emptyStageMsg = emptyStageMsg;
    this.emptyStageSubtitle = emptyStageSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyStageV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyStageV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attachToRoot false keeps the layout params from parent while
    // returning this layout's own root.
    View root = inflater.inflate(R.layout.layout_empty_stage_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyStageV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.empty_stage_icon;
      // Uses the same empty_stage_icon constant as the other empty-state bindings; the root passed
      // in decides which view it finds.
      ImageView emptyStageIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyStageIcon == null) {
        break missingId;
      }

      LinearLayout emptyStageLayout = (LinearLayout) rootView;

      id = R.id.empty_stage_msg;
      TextView emptyStageMsg = ViewBindings.findChildViewById(rootView, id);
      if (emptyStageMsg == null) {
        break missingId;
      }

      id = R.id.empty_stage_subtitle;
      // A subtitle view of a class other than TextView fails here with ClassCastException from the
      // generic assignment, not with the missing-view exception.
      TextView emptyStageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStageSubtitle == null) {
        break missingId;
      }

      return new LayoutEmptyStageV2Binding((LinearLayout) rootView, emptyStageIcon,
          emptyStageLayout, emptyStageMsg, emptyStageSubtitle);
    }
    // If only empty_stage_subtitle is absent, id still holds it here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
