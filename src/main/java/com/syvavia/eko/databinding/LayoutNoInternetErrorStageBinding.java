/*
 * Inflates or wraps the no-internet error layout and binds its icon, its message TextView and the
 * LinearLayout root, which is exposed again as emptyStageLayout. bind checks the two children in
 * order and either builds the binding or throws with the name of the first missing id.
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

public final class LayoutNoInternetErrorStageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyStageIcon;

  /**
   * Same object as rootView, taken from the root cast in bind.
   */
  @NonNull
  public final LinearLayout emptyStageLayout;

  @NonNull
  public final TextView emptyStageMsg;

  private LayoutNoInternetErrorStageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emptyStageIcon, @NonNull LinearLayout emptyStageLayout,
      @NonNull TextView emptyStageMsg) {
    this.rootView = rootView;
    this.emptyStageIcon = emptyStageIcon;
    this.emptyStageLayout = emptyStageLayout;
    this.emptyStageMsg = emptyStageMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoInternetErrorStageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoInternetErrorStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_no_internet_error_stage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoInternetErrorStageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.empty_stage_icon;
      // Checked first, so if both children are missing the exception names empty_stage_icon.
      ImageView emptyStageIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyStageIcon == null) {
        break missingId;
      }

      // Not a lookup: it cannot fail the null check or change id, but the cast needs a
      // LinearLayout root.
      LinearLayout emptyStageLayout = (LinearLayout) rootView;

      id = R.id.empty_stage_msg;
      TextView emptyStageMsg = ViewBindings.findChildViewById(rootView, id);
      if (emptyStageMsg == null) {
        break missingId;
      }

      return new LayoutNoInternetErrorStageBinding((LinearLayout) rootView, emptyStageIcon,
          emptyStageLayout, emptyStageMsg);
    }
    // Reached only through a break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
