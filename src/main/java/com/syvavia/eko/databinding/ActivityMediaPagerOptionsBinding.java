/*
 * Binds R.layout.activity_media_pager_options, whose root is a RelativeLayout holding a
 * ViewPager2, a close ImageView and five TextViews for title, name, description, delete and save.
 * Both inflate overloads hand the new root to bind. bind looks up all seven views in a fixed order
 * and builds the binding only when every one is found. Otherwise it throws a NullPointerException
 * carrying the resource name of the first missing id.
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
import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds the views of R.layout.activity_media_pager_options. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityMediaPagerOptionsBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout, so getRoot returns that type rather than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager2 activityMediaPagerOptionsViewPager;

  @NonNull
  public final ImageView activityMediaPagerOptionsClose;

  @NonNull
  public final TextView activityMediaPagerOptionsTitle;

  @NonNull
  public final TextView activityMediaPagerOptionsName;

  @NonNull
  public final TextView activityMediaPagerOptionsDescription;

  /**
   * Typed as TextView, so the view under this id may be a TextView or any subclass of it, such as
   * a Button.
   */
  @NonNull
  public final TextView activityMediaPagerOptionsViewButtonDelete;

  @NonNull
  public final TextView activityMediaPagerOptionsViewButtonSave;

  private ActivityMediaPagerOptionsBinding(@NonNull RelativeLayout rootView, @NonNull ViewPager2 activityMediaPagerOptionsViewPager, @NonNull ImageView activityMediaPagerOptionsClose, @NonNull TextView activityMediaPagerOptionsTitle, @NonNull TextView activityMediaPagerOptionsName, @NonNull TextView activityMediaPagerOptionsDescription, @NonNull TextView activityMediaPagerOptionsViewButtonDelete, @NonNull TextView activityMediaPagerOptionsViewButtonSave) {
    this.rootView = rootView;
    this.activityMediaPagerOptionsViewPager = activityMediaPagerOptionsViewPager;
    this.activityMediaPagerOptionsClose = activityMediaPagerOptionsClose;
    this.activityMediaPagerOptionsTitle = activityMediaPagerOptionsTitle;
    this.activityMediaPagerOptionsName = activityMediaPagerOptionsName;
    this.activityMediaPagerOptionsDescription = activityMediaPagerOptionsDescription;
    this.activityMediaPagerOptionsViewButtonDelete = activityMediaPagerOptionsViewButtonDelete;
    this.activityMediaPagerOptionsViewButtonSave = activityMediaPagerOptionsViewButtonSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaPagerOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaPagerOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout's own RelativeLayout root, which bind casts.
    // Parent is still used for layout params.
    View root = inflater.inflate(com.syvavia.eko.R.layout.activity_media_pager_options, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaPagerOptionsBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Every lookup first stores its id and then searches, so a break carries the failing id out of
    // the block.
    missingId: {
      // The pager is checked first. When it is missing, no other view is searched, and the message
      // names activity_media_pager_options_view_pager.
      id = com.syvavia.eko.R.id.activity_media_pager_options_view_pager;
      ViewPager2 activityMediaPagerOptionsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (activityMediaPagerOptionsViewPager == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.activity_media_pager_options_close;
      // The result is cast to ImageView by the assignment, so a view of another type under this id
      // throws a ClassCastException rather than reporting a missing id.
      ImageView activityMediaPagerOptionsClose = ViewBindings.findChildViewById(rootView, id);
      if (activityMediaPagerOptionsClose == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.activity_media_pager_options_title;
      TextView activityMediaPagerOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityMediaPagerOptionsTitle == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.activity_media_pager_options_name;
      TextView activityMediaPagerOptionsName = ViewBindings.findChildViewById(rootView, id);
      if (activityMediaPagerOptionsName == null) {
        break missingId;
      }

      // Example: if only the description is absent, the pager, close, title and name lookups pass,
      // id equals R.id.activity_media_pager_options_description at the break, and the delete and
      // save views are never searched.
      id = com.syvavia.eko.R.id.activity_media_pager_options_description;
      TextView activityMediaPagerOptionsDescription = ViewBindings.findChildViewById(rootView, id);
      if (activityMediaPagerOptionsDescription == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.activity_media_pager_options_view_button_delete;
      TextView activityMediaPagerOptionsViewButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (activityMediaPagerOptionsViewButtonDelete == null) {
        break missingId;
      }

      // This is the last of the seven lookups, so passing this check means every field below is
      // non-null.
      id = com.syvavia.eko.R.id.activity_media_pager_options_view_button_save;
      TextView activityMediaPagerOptionsViewButtonSave = ViewBindings.findChildViewById(rootView, id);
      if (activityMediaPagerOptionsViewButtonSave == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here, after all the lookups. A root of another
      // type fails at this point with a ClassCastException.
      return new ActivityMediaPagerOptionsBinding((RelativeLayout) rootView, activityMediaPagerOptionsViewPager, activityMediaPagerOptionsClose, activityMediaPagerOptionsTitle, activityMediaPagerOptionsName, activityMediaPagerOptionsDescription, activityMediaPagerOptionsViewButtonDelete, activityMediaPagerOptionsViewButtonSave);
    }
    // The numeric id is turned into its package:type/entry name so the exception shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
