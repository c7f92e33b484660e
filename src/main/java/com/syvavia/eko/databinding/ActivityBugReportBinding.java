/*
 * Binds the activity_bug_report layout, whose root is a RelativeLayout, to nine typed child
 * fields. bind looks them up one by one and reports the first absent id. Most ids are taken from
 * an R class in another package, while desc_holder comes from this module's R and the toolbar from
 * the workflow package's R. Unlike the sibling bindings, the toolbar is stored directly as a
 * ColoredToolbar view rather than wrapped in a nested binding.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.eko.views.ColoredToolbar;

/**
 * The fields are final and set once in the private constructor, so a binding always reflects the
 * views found in the tree passed to bind.
 */
public final class ActivityBugReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addImageButton;

  @NonNull
  public final RelativeLayout bugReportButton;

  @NonNull
  public final EditText bugReportScreenshotDescEditText;

  @NonNull
  public final ImageView bugReportScreenshotImageview;

  @NonNull
  public final TextView descHolder;

  @NonNull
  public final ImageView editImageButton;

  @NonNull
  public final ImageView removeImageButton;

  @NonNull
  public final ImageView restoreImageButton;

  /**
   * Typed as the view itself, so callers reach the toolbar's methods directly instead of through a
   * nested binding's fields.
   */
  @NonNull
  public final ColoredToolbar toolbar;

  private ActivityBugReportBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addImageButton, @NonNull RelativeLayout bugReportButton,
      @NonNull EditText bugReportScreenshotDescEditText, @NonNull ImageView bugReportScreenshotImageview,
      @NonNull TextView descHolder, @NonNull ImageView editImageButton,
      @NonNull ImageView removeImageButton, @NonNull ImageView restoreImageButton,
      @NonNull ColoredToolbar toolbar) {
    this.rootView = rootView;
    this.addImageButton = addImageButton;
    this.bugReportButton = bugReportButton;
    this.bugReportScreenshotDescEditText = bugReportScreenshotDescEditText;
    this.bugReportScreenshotImageview = bugReportScreenshotImageview;
    this.descHolder = descHolder;
    this.editImageButton = editImageButton;
    this.removeImageButton = removeImageButton;
    this.restoreImageButton = restoreImageButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root comes back unattached.
   */
  @NonNull
  public static ActivityBugReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBugReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately after inflation; passing true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_bug_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBugReportBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, which is then reported.
    int id;
    // Ids resolved from another package's R class must be the ones actually assigned in this
    // layout, or the lookup returns null and binding fails with that id's name.
    missingId: {
      id = com.ekocustom.makro.R.id.add_image_button;
      LinearLayout addImageButton = ViewBindings.findChildViewById(rootView, id);
      if (addImageButton == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.bug_report_button;
      RelativeLayout bugReportButton = ViewBindings.findChildViewById(rootView, id);
      if (bugReportButton == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.bug_report_screenshot_desc_edit_text;
      EditText bugReportScreenshotDescEditText = ViewBindings.findChildViewById(rootView, id);
      if (bugReportScreenshotDescEditText == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.bug_report_screenshot_imageview;
      ImageView bugReportScreenshotImageview = ViewBindings.findChildViewById(rootView, id);
      if (bugReportScreenshotImageview == null) {
        break missingId;
      }

      // This lookup alone uses this module's R class, so this layout's desc_holder id must come
      // from this module's resources.
      id = R.id.desc_holder;
      TextView descHolder = ViewBindings.findChildViewById(rootView, id);
      if (descHolder == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.edit_image_button;
      ImageView editImageButton = ViewBindings.findChildViewById(rootView, id);
      if (editImageButton == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.remove_image_button;
      ImageView removeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (removeImageButton == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.restore_image_button;
      ImageView restoreImageButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreImageButton == null) {
        break missingId;
      }

      id = com.syvavia.workflow.R.id.toolbar;
      // The view found under the toolbar id must be a ColoredToolbar instance; another class there
      // fails with a ClassCastException, not the missing-view error.
      ColoredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; it runs only once all nine
      // children have been found.
      return new ActivityBugReportBinding((RelativeLayout) rootView, addImageButton,
          bugReportButton, bugReportScreenshotDescEditText, bugReportScreenshotImageview, descHolder,
          editImageButton, removeImageButton, restoreImageButton, toolbar);
    }
    // id holds the first failed lookup; for example, if edit_image_button and toolbar are both
    // absent, edit_image_button is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
