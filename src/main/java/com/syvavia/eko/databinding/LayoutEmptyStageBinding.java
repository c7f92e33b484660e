/*
 * Inflates or wraps the empty stage layout and binds an icon, two message TextViews and the
 * LinearLayout root, which also appears as emptyStageLayout. inflate passes the root, either
 * detached or attached by hand, to bind. bind looks up the three children in order and either
 * constructs the binding or throws, naming the first id it could not find.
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

public final class LayoutEmptyStageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyStageIcon;

  /**
   * Alias of rootView taken from the root cast, not from a child lookup.
   */
  @NonNull
  public final LinearLayout emptyStageLayout;

  @NonNull
  public final TextView emptyStageMsg;

  @NonNull
  public final TextView emptyStageMsg2;

  private LayoutEmptyStageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emptyStageIcon, @NonNull LinearLayout emptyStageLayout,
      @NonNull TextView emptyStageMsg, @NonNull TextView emptyStageMsg2) {
    this.rootView = rootView;
    this.emptyStageIcon = emptyStageIcon;
    this.emptyStageLayout = emptyStageLayout;
    this.emptyStageMsg = emptyStageMsg;
    this.emptyStageMsg2 = emptyStageMsg2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyStageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_empty_stage, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyStageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.empty_stage_icon;
      ImageView emptyStageIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyStageIcon == null) {
        break missingId;
      }

      // Set between lookups without touching id; if the next lookup fails, the message still
      // reports empty_stage_msg, not this root.
      LinearLayout emptyStageLayout = (LinearLayout) rootView;

      id = R.id.empty_stage_msg;
      TextView emptyStageMsg = ViewBindings.findChildViewById(rootView, id);
      if (emptyStageMsg == null) {
        break missingId;
      }

      id = R.id.empty_stage_msg2;
      // empty_stage_msg2 is looked up last, so it is reported only when the icon and the first
      // message were both found.
      TextView emptyStageMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyStageMsg2 == null) {
        break missingId;
      }

      return new LayoutEmptyStageBinding((LinearLayout) rootView, emptyStageIcon, emptyStageLayout,
          emptyStageMsg, emptyStageMsg2);
    }
    // The name from getResourceName, such as package:id/empty_stage_icon, tells which required
    // child the inflated view lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
