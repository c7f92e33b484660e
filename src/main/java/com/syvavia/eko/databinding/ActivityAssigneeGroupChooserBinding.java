/*
 * Binds the activity_assignee_group_chooser layout, whose root is a LinearLayout, to seventeen
 * typed child fields. inflate builds the view tree and hands the root to bind. bind then looks up
 * each child by id in the same order as the fields are declared, stopping at the first one that is
 * absent. Only when every lookup succeeds are all references passed together to the private
 * constructor, so a binding object never holds a partial set of views.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.eko.views.BoundedScrollView;
import com.syvavia.eko.views.TintedEditText;
import com.syvavia.eko.views.TintedProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Every public field is final and non-null, so callers can use any view directly without null
 * checks once an instance exists.
 */
public final class ActivityAssigneeGroupChooserBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BoundedScrollView boundedScrollView;

  @NonNull
  public final FrameLayout cameraButton;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final FrameLayout create;

  @NonNull
  public final TextView createText;

  @NonNull
  public final TextView description;

  @NonNull
  public final RoundedImageView groupCoverPhoto;

  @NonNull
  public final RelativeLayout groupDataContainer;

  /**
   * groupName and searchBar share the TintedEditText type, so only their distinct ids keep them
   * from being swapped.
   */
  @NonNull
  public final TintedEditText groupName;

  /**
   * progressBar and submitProgressBar are two separate views of the same type, each found by its
   * own id.
   */
  @NonNull
  public final TintedProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TintedEditText searchBar;

  @NonNull
  public final CheckBox selectAllCheckbox;

  @NonNull
  public final RelativeLayout selectAllView;

  /**
   * FlowLayout comes from an external layout library, so the layout must declare this child with
   * that exact class for the lookup's type to match.
   */
  @NonNull
  public final FlowLayout selectedUsers;

  @NonNull
  public final TintedProgressBar submitProgressBar;

  @NonNull
  public final TextView toLabel;

  /**
   * Private so that instances come only from bind, which guarantees every argument has already
   * been checked for null.
   */
  private ActivityAssigneeGroupChooserBinding(@NonNull LinearLayout rootView,
      @NonNull BoundedScrollView boundedScrollView, @NonNull FrameLayout cameraButton,
      @NonNull ImageView cameraIcon, @NonNull FrameLayout create, @NonNull TextView createText,
      @NonNull TextView description, @NonNull RoundedImageView groupCoverPhoto,
      @NonNull RelativeLayout groupDataContainer, @NonNull TintedEditText groupName,
      @NonNull TintedProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TintedEditText searchBar, @NonNull CheckBox selectAllCheckbox,
      @NonNull RelativeLayout selectAllView, @NonNull FlowLayout selectedUsers,
      @NonNull TintedProgressBar submitProgressBar, @NonNull TextView toLabel) {
    this.rootView = rootView;
    this.boundedScrollView = boundedScrollView;
    this.cameraButton = cameraButton;
    this.cameraIcon = cameraIcon;
    this.create = create;
    this.createText = createText;
    this.description = description;
    this.groupCoverPhoto = groupCoverPhoto;
    this.groupDataContainer = groupDataContainer;
    this.groupName = groupName;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.selectAllCheckbox = selectAllCheckbox;
    this.selectAllView = selectAllView;
    this.selectedUsers = selectedUsers;
    this.submitProgressBar = submitProgressBar;
    this.toLabel = toLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and attachToParent false.
   */
  @NonNull
  public static ActivityAssigneeGroupChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssigneeGroupChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; if attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_assignee_group_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssigneeGroupChooserBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, which is then reported.
    int id;
    // With seventeen lookups in a row, the order decides which name appears in the error: if, for
    // example, both cameraIcon and toLabel are missing, cameraIcon is reported because it is
    // checked third.
    missingId: {
      // ViewBindings.findChildViewById searches the views beneath the root rather than the root
      // itself, so each of these ids must belong to a descendant.
      id = R.id.boundedScrollView;
      BoundedScrollView boundedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (boundedScrollView == null) {
        break missingId;
      }

      id = R.id.cameraButton;
      FrameLayout cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.cameraIcon;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.create;
      FrameLayout create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.createText;
      TextView createText = ViewBindings.findChildViewById(rootView, id);
      if (createText == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.groupCoverPhoto;
      RoundedImageView groupCoverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (groupCoverPhoto == null) {
        break missingId;
      }

      id = R.id.groupDataContainer;
      RelativeLayout groupDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupDataContainer == null) {
        break missingId;
      }

      id = R.id.groupName;
      TintedEditText groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.progressBar;
      TintedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchBar;
      TintedEditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // These two ids are snake case, unlike most ids in this layout, and the fields
      // selectAllCheckbox and selectAllView are derived from them.
      id = R.id.select_all_checkbox;
      CheckBox selectAllCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckbox == null) {
        break missingId;
      }

      id = R.id.select_all_view;
      RelativeLayout selectAllView = ViewBindings.findChildViewById(rootView, id);
      if (selectAllView == null) {
        break missingId;
      }

      id = R.id.selectedUsers;
      // The declared local type must match the inflated view's class; the generic return of
      // findChildViewById is unchecked, so a mismatch would surface as a ClassCastException here,
      // not as a null.
      FlowLayout selectedUsers = ViewBindings.findChildViewById(rootView, id);
      if (selectedUsers == null) {
        break missingId;
      }

      id = R.id.submitProgressBar;
      TintedProgressBar submitProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (submitProgressBar == null) {
        break missingId;
      }

      id = R.id.toLabel;
      TextView toLabel = ViewBindings.findChildViewById(rootView, id);
      if (toLabel == null) {
        break missingId;
      }

      // The constructor arguments follow field declaration order; the root cast to LinearLayout
      // happens only after all seventeen children are found.
      return new ActivityAssigneeGroupChooserBinding((LinearLayout) rootView, boundedScrollView,
          cameraButton, cameraIcon, create, createText, description, groupCoverPhoto,
          groupDataContainer, groupName, progressBar, recyclerView, searchBar, selectAllCheckbox,
          selectAllView, selectedUsers, submitProgressBar, toLabel);
    }
    // Reached only by a break, when id names the first child that was not found; a lookup of an
    // unknown id would throw from getResourceName instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
