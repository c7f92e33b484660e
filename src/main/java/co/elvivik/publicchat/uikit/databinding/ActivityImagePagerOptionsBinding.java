/*
 * Binds the image pager options screen, whose root is a RelativeLayout. inflate builds
 * R.layout.activity_image_pager_options and passes the root to bind. bind finds a ViewPager2, a
 * close ImageView and three TextViews (title, delete and save) by id and keeps them in one
 * immutable object. Lookups run in a fixed order and stop at the first miss, which is reported by
 * resource name in a NullPointerException. bind can also be applied to a tree inflated elsewhere,
 * as long as its root is a RelativeLayout that holds all five ids.
 */
package co.elvivik.publicchat.uikit.databinding;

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
 * Holds the views of R.layout.activity_image_pager_options. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityImagePagerOptionsBinding implements ViewBinding {
  /**
   * getRoot returns this typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager2 activityImagePagerOptionsViewPager;

  @NonNull
  public final ImageView activityImagePagerOptionsClose;

  @NonNull
  public final TextView activityImagePagerOptionsTitle;

  /**
   * Typed as TextView, so the view under this id must be a TextView or a subclass. Otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView activityImagePagerOptionsViewButtonDelete;

  @NonNull
  public final TextView activityImagePagerOptionsViewButtonSave;

  private ActivityImagePagerOptionsBinding(@NonNull RelativeLayout rootView, @NonNull ViewPager2 activityImagePagerOptionsViewPager, @NonNull ImageView activityImagePagerOptionsClose, @NonNull TextView activityImagePagerOptionsTitle, @NonNull TextView activityImagePagerOptionsViewButtonDelete, @NonNull TextView activityImagePagerOptionsViewButtonSave) {
    this.rootView = rootView;
    this.activityImagePagerOptionsViewPager = activityImagePagerOptionsViewPager;
    this.activityImagePagerOptionsClose = activityImagePagerOptionsClose;
    this.activityImagePagerOptionsTitle = activityImagePagerOptionsTitle;
    this.activityImagePagerOptionsViewButtonDelete = activityImagePagerOptionsViewButtonDelete;
    this.activityImagePagerOptionsViewButtonSave = activityImagePagerOptionsViewButtonSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePagerOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root with no parent that is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePagerOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the root's layout params. When attachToParent is true, the root is
    // added below and parent must be non-null.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.activity_image_pager_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePagerOptionsBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // A break leaves id at the first view not found. For example, if the title and save views are
    // both absent, the break comes at the title lookup, so the message names
    // activity_image_pager_options_title.
    missingId: {
      id = co.elvivik.publicchat.uikit.R.id.activity_image_pager_options_view_pager;
      ViewPager2 activityImagePagerOptionsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (activityImagePagerOptionsViewPager == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_image_pager_options_close;
      ImageView activityImagePagerOptionsClose = ViewBindings.findChildViewById(rootView, id);
      if (activityImagePagerOptionsClose == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_image_pager_options_title;
      TextView activityImagePagerOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityImagePagerOptionsTitle == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_image_pager_options_view_button_delete;
      TextView activityImagePagerOptionsViewButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (activityImagePagerOptionsViewButtonDelete == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.activity_image_pager_options_view_button_save;
      TextView activityImagePagerOptionsViewButtonSave = ViewBindings.findChildViewById(rootView, id);
      if (activityImagePagerOptionsViewButtonSave == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout.
      return new ActivityImagePagerOptionsBinding((RelativeLayout) rootView, activityImagePagerOptionsViewPager, activityImagePagerOptionsClose, activityImagePagerOptionsTitle, activityImagePagerOptionsViewButtonDelete, activityImagePagerOptionsViewButtonSave);
    }
    // Reached only through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
