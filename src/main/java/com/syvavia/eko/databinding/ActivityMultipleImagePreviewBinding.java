/*
 * Holds typed references to the children of R.layout.activity_multiple_image_preview so callers
 * skip repeated lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind finds each required child by id in a fixed order and passes them all to the private
 * constructor. If any lookup returns null, bind throws rather than returning a partial binding.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.common.view.TintedSwitchCompat;
import com.syvavia.eko.R;
import com.syvavia.eko.views.ColoredToolbar;
import com.syvavia.image.picker.view.CustomViewPager;

public final class ActivityMultipleImagePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomViewPager imageViewpager;

  @NonNull
  public final RelativeLayout multipleImageActionLayout;

  @NonNull
  public final TintedSwitchCompat multipleImageOriginalSizeSwitch;

  @NonNull
  public final AppCompatButton multipleImageSendButton;

  @NonNull
  public final ColoredToolbar toolbar;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ActivityMultipleImagePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomViewPager imageViewpager,
      @NonNull RelativeLayout multipleImageActionLayout,
      @NonNull TintedSwitchCompat multipleImageOriginalSizeSwitch,
      @NonNull AppCompatButton multipleImageSendButton, @NonNull ColoredToolbar toolbar) {
    this.rootView = rootView;
    this.imageViewpager = imageViewpager;
    this.multipleImageActionLayout = multipleImageActionLayout;
    this.multipleImageOriginalSizeSwitch = multipleImageOriginalSizeSwitch;
    this.multipleImageSendButton = multipleImageSendButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultipleImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultipleImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, and attaching is done by hand below. A given parent still
    // supplies the root's layout params. A true attachToParent needs a non-null parent, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_multiple_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultipleImagePreviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below, with id still
    // holding the id that failed. If two views are missing, the one checked first is reported.
    missingId: {
      id = R.id.image_viewpager;
      CustomViewPager imageViewpager = ViewBindings.findChildViewById(rootView, id);
      if (imageViewpager == null) {
        break missingId;
      }

      id = R.id.multiple_image_action_layout;
      RelativeLayout multipleImageActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (multipleImageActionLayout == null) {
        break missingId;
      }

      id = R.id.multiple_image_original_size_switch;
      TintedSwitchCompat multipleImageOriginalSizeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (multipleImageOriginalSizeSwitch == null) {
        break missingId;
      }

      id = R.id.multiple_image_send_button;
      AppCompatButton multipleImageSendButton = ViewBindings.findChildViewById(rootView, id);
      if (multipleImageSendButton == null) {
        break missingId;
      }

      // This id comes from a different R class than the others, but the lookup works the same way.
      id = com.syvavia.workflow.R.id.toolbar;
      ColoredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMultipleImagePreviewBinding((RelativeLayout) rootView, imageViewpager,
          multipleImageActionLayout, multipleImageOriginalSizeSwitch, multipleImageSendButton,
          toolbar);
    }
    // Reached only through break. getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
