/*
 * Binds R.layout.activity_new_workspace to fourteen typed fields on a RelativeLayout root. Plain
 * views are stored as found. The four divider includes and the toolbar include are each wrapped,
 * as bind goes, in a nested DividerSettingsBinding or ToolbarBlackTextBinding. inflate produces
 * the view tree and hands it to bind, which checks the children in a fixed order and throws on the
 * first missing id. A returned binding therefore always has every field set.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.common.view.TintedSwitchCompat;
import com.syvavia.eko.R;
import com.syvavia.eko.views.TintedEditText;
import com.syvavia.eko.views.TintedProgressBar;

public final class ActivityNewWorkspaceBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout continueLayout;

  @NonNull
  public final TextView continueTextview;

  /**
   * There are four separate bindings of the same divider type, one per include. Each is built from
   * the view found under its own id, dividerTitle1 to dividerTitle4.
   */
  @NonNull
  public final DividerSettingsBinding dividerTitle1;

  @NonNull
  public final DividerSettingsBinding dividerTitle2;

  @NonNull
  public final DividerSettingsBinding dividerTitle3;

  @NonNull
  public final DividerSettingsBinding dividerTitle4;

  @NonNull
  public final TintedProgressBar submitProgressBar;

  /**
   * A nested binding built from the include found under the toolbar id, not the View itself.
   */
  @NonNull
  public final ToolbarBlackTextBinding toolbar;

  @NonNull
  public final TintedSwitchCompat workspaceCreateClosedWorkspaceSwitch;

  @NonNull
  public final ImageView workspaceLogoImageview;

  @NonNull
  public final TintedEditText workspaceNameEdittext;

  @NonNull
  public final ImageView workspacePicturePreviewImageview;

  @NonNull
  public final RelativeLayout workspaceSelectPictureLayout;

  @NonNull
  public final TextView workspaceSelectPictureTextview;

  /**
   * Parameters follow the same order as the lookups in bind. Adding a view means changing the
   * field list, this signature, the assignments and bind together.
   */
  private ActivityNewWorkspaceBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout continueLayout, @NonNull TextView continueTextview,
      @NonNull DividerSettingsBinding dividerTitle1, @NonNull DividerSettingsBinding dividerTitle2,
      @NonNull DividerSettingsBinding dividerTitle3, @NonNull DividerSettingsBinding dividerTitle4,
      @NonNull TintedProgressBar submitProgressBar, @NonNull ToolbarBlackTextBinding toolbar,
      @NonNull TintedSwitchCompat workspaceCreateClosedWorkspaceSwitch,
      @NonNull ImageView workspaceLogoImageview, @NonNull TintedEditText workspaceNameEdittext,
      @NonNull ImageView workspacePicturePreviewImageview,
      @NonNull RelativeLayout workspaceSelectPictureLayout,
      @NonNull TextView workspaceSelectPictureTextview) {
    this.rootView = rootView;
    this.continueLayout = continueLayout;
    this.continueTextview = continueTextview;
    this.dividerTitle1 = dividerTitle1;
    this.dividerTitle2 = dividerTitle2;
    this.dividerTitle3 = dividerTitle3;
    this.dividerTitle4 = dividerTitle4;
    this.submitProgressBar = submitProgressBar;
    this.toolbar = toolbar;
    this.workspaceCreateClosedWorkspaceSwitch = workspaceCreateClosedWorkspaceSwitch;
    this.workspaceLogoImageview = workspaceLogoImageview;
    this.workspaceNameEdittext = workspaceNameEdittext;
    this.workspacePicturePreviewImageview = workspacePicturePreviewImageview;
    this.workspaceSelectPictureLayout = workspaceSelectPictureLayout;
    this.workspaceSelectPictureTextview = workspaceSelectPictureTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attaching is done by hand below, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_workspace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewWorkspaceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each null check breaks out of this labeled block with id still holding the id that failed.
    // Views are checked in declaration order, so the earliest missing one is the one reported.
    missingId: {
      id = R.id.continue_layout;
      FrameLayout continueLayout = ViewBindings.findChildViewById(rootView, id);
      if (continueLayout == null) {
        break missingId;
      }

      id = R.id.continue_textview;
      TextView continueTextview = ViewBindings.findChildViewById(rootView, id);
      if (continueTextview == null) {
        break missingId;
      }

      id = R.id.dividerTitle1;
      // For an include, only its root view is found here. It is then handed to
      // DividerSettingsBinding.bind to build the nested binding.
      View dividerTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerTitle1 == null) {
        break missingId;
      }
      // This runs before the next lookup. The nested binding is created even when a later view
      // turns out to be missing and bind then throws.
      DividerSettingsBinding binding_dividerTitle1 = DividerSettingsBinding.bind(dividerTitle1);

      id = R.id.dividerTitle2;
      View dividerTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerTitle2 == null) {
        break missingId;
      }
      DividerSettingsBinding binding_dividerTitle2 = DividerSettingsBinding.bind(dividerTitle2);

      id = R.id.dividerTitle3;
      View dividerTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (dividerTitle3 == null) {
        break missingId;
      }
      DividerSettingsBinding binding_dividerTitle3 = DividerSettingsBinding.bind(dividerTitle3);

      id = R.id.dividerTitle4;
      View dividerTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (dividerTitle4 == null) {
        break missingId;
      }
      DividerSettingsBinding binding_dividerTitle4 = DividerSettingsBinding.bind(dividerTitle4);

      id = R.id.submitProgressBar;
      TintedProgressBar submitProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (submitProgressBar == null) {
        break missingId;
      }

      // The toolbar id comes from a separate R class. The found view is wrapped in
      // ToolbarBlackTextBinding rather than stored directly.
      id = com.syvavia.workflow.R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBlackTextBinding binding_toolbar = ToolbarBlackTextBinding.bind(toolbar);

      // The switch's id is also taken from a separate R class, but it is checked for null like
      // every other view.
      id = com.ekocustom.makro.R.id.workspace_create_closed_workspace_switch;
      TintedSwitchCompat workspaceCreateClosedWorkspaceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (workspaceCreateClosedWorkspaceSwitch == null) {
        break missingId;
      }

      id = R.id.workspace_logo_imageview;
      ImageView workspaceLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (workspaceLogoImageview == null) {
        break missingId;
      }

      id = R.id.workspace_name_edittext;
      TintedEditText workspaceNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (workspaceNameEdittext == null) {
        break missingId;
      }

      id = R.id.workspace_picture_preview_imageview;
      ImageView workspacePicturePreviewImageview = ViewBindings.findChildViewById(rootView, id);
      if (workspacePicturePreviewImageview == null) {
        break missingId;
      }

      id = R.id.workspace_select_picture_layout;
      RelativeLayout workspaceSelectPictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (workspaceSelectPictureLayout == null) {
        break missingId;
      }

      // This is the final lookup. Reaching the constructor below means all fourteen checks passed.
      id = R.id.workspace_select_picture_textview;
      TextView workspaceSelectPictureTextview = ViewBindings.findChildViewById(rootView, id);
      if (workspaceSelectPictureTextview == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other type throws
      // ClassCastException here. Arguments must line up with the constructor's parameter order.
      return new ActivityNewWorkspaceBinding((RelativeLayout) rootView, continueLayout,
          continueTextview, binding_dividerTitle1, binding_dividerTitle2, binding_dividerTitle3,
          binding_dividerTitle4, submitProgressBar, binding_toolbar,
          workspaceCreateClosedWorkspaceSwitch, workspaceLogoImageview, workspaceNameEdittext,
          workspacePicturePreviewImageview, workspaceSelectPictureLayout,
          workspaceSelectPictureTextview);
    }
    // Reached only through break. getResourceName turns the failing numeric id into a readable
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
