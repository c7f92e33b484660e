/*
 * Inflates or wraps the check-in location list bottom sheet and binds its controls: a check-in
 * Button, check-out and update-location TextViews, a top line image, a FrameLayout container and
 * an action ConstraintLayout. Of the seven public fields, six come from child lookups made in
 * field order, while layoutBottomSheet is the RelativeLayout root itself. bind returns a binding
 * only after all six lookups succeed; the first null aborts the block, and the exception names
 * that id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class LayoutCheckinLocationListBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bottomSheetTopLineImageview;

  @NonNull
  public final Button checkInBtn;

  @NonNull
  public final TextView checkOutBtn;

  @NonNull
  public final FrameLayout container;

  /**
   * Holds the same object as rootView, so getRoot() and this field can be used interchangeably.
   */
  @NonNull
  public final RelativeLayout layoutBottomSheet;

  @NonNull
  public final ConstraintLayout layoutCheckinAction;

  @NonNull
  public final TextView updateLocationBtn;

  /**
   * Called only from bind, once every looked-up view is known to be non-null.
   */
  private LayoutCheckinLocationListBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bottomSheetTopLineImageview, @NonNull Button checkInBtn,
      @NonNull TextView checkOutBtn, @NonNull FrameLayout container,
      @NonNull RelativeLayout layoutBottomSheet, @NonNull ConstraintLayout layoutCheckinAction,
      @NonNull TextView updateLocationBtn) {
    this.rootView = rootView;
    this.bottomSheetTopLineImageview = bottomSheetTopLineImageview;
    this.checkInBtn = checkInBtn;
    this.checkOutBtn = checkOutBtn;
    this.container = container;
    this.layoutBottomSheet = layoutBottomSheet;
    this.layoutCheckinAction = layoutCheckinAction;
    this.updateLocationBtn = updateLocationBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckinLocationListBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckinLocationListBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here; attaching happens below, so
    // bind receives the root rather than the parent.
    View root = inflater.inflate(R.layout.layout_checkin_location_list_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckinLocationListBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bottom_sheet_top_line_imageview;
      ImageView bottomSheetTopLineImageview = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTopLineImageview == null) {
        break missingId;
      }

      id = R.id.check_in_btn;
      // check_in_btn must resolve to a Button, while the other two action ids below only need to
      // be TextViews.
      Button checkInBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkInBtn == null) {
        break missingId;
      }

      id = R.id.check_out_btn;
      TextView checkOutBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkOutBtn == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // No lookup and no null check: the root is reused, so this step never sets id and cannot
      // trigger the exception.
      RelativeLayout layoutBottomSheet = (RelativeLayout) rootView;

      id = R.id.layout_checkin_action;
      ConstraintLayout layoutCheckinAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckinAction == null) {
        break missingId;
      }

      id = R.id.update_location_btn;
      TextView updateLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateLocationBtn == null) {
        break missingId;
      }

      // The root argument and layoutBottomSheet both receive the same cast root, which must be a
      // RelativeLayout or the cast throws ClassCastException.
      return new LayoutCheckinLocationListBottomSheetBinding((RelativeLayout) rootView,
          bottomSheetTopLineImageview, checkInBtn, checkOutBtn, container, layoutBottomSheet,
          layoutCheckinAction, updateLocationBtn);
    }
    // Reached only via a break, with id left on the lookup that returned null, for example
    // container if the three earlier views were found but it was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
