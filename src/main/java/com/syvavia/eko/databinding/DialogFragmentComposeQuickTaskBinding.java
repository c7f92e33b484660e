/*
 * Turns the inflated quick-task compose dialog layout into one object with typed references to its
 * root and seventeen child views. inflate loads the layout detached, adds it to a parent only when
 * asked, and then passes the root to bind. bind looks up every child by id in a fixed order. The
 * first lookup that finds nothing ends bind with a NullPointerException naming that id, so a
 * caller gets either a fully filled object or none. Ids are read from both the app's R class and
 * the com.ekocustom.makro R class, and the layout must carry each one under the class used here.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.eko.views.tagview.EkoUserTagView;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Instances come only from bind, because the constructor is private. Every field is final, so a
 * binding always refers to the views found when it was built.
 */
public final class DialogFragmentComposeQuickTaskBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns. bind casts the passed view to LinearLayout, so a layout
   * whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addAssigneeImageView;

  /**
   * Named after the id assginee_tag_view as spelled in bind; renaming the field does not change
   * which id is looked up.
   */
  @NonNull
  public final EkoUserTagView assgineeTagView;

  @NonNull
  public final FrameLayout bgTaskCreateDialogAddAssigneeButton;

  @NonNull
  public final FrameLayout bgTaskCreateDialogAddDetailButton;

  @NonNull
  public final ImageView detailImageView;

  @NonNull
  public final TextView editTextview;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final LinearLayout receiver;

  @NonNull
  public final TextView sendTitle;

  @NonNull
  public final RelativeLayout taskAddAssigneeButton;

  @NonNull
  public final FrameLayout taskCreateDialogAddAssigneeButton;

  @NonNull
  public final FrameLayout taskCreateDialogAddDetailButton;

  @NonNull
  public final LinearLayout taskCreateDialogCancelButton;

  @NonNull
  public final TextView taskCreateDialogCancelButtonTextview;

  @NonNull
  public final FrameLayout taskCreateDialogCreateButton;

  @NonNull
  public final TextView taskCreateDialogCreateButtonTextview;

  /**
   * Declared as the library's MaterialEditText, so the view in the layout must be of that class or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final MaterialEditText taskTitleEdittext;

  private DialogFragmentComposeQuickTaskBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addAssigneeImageView, @NonNull EkoUserTagView assgineeTagView,
      @NonNull FrameLayout bgTaskCreateDialogAddAssigneeButton,
      @NonNull FrameLayout bgTaskCreateDialogAddDetailButton, @NonNull ImageView detailImageView,
      @NonNull TextView editTextview, @NonNull ImageView imgWarning,
      @NonNull LinearLayout receiver, @NonNull TextView sendTitle,
      @NonNull RelativeLayout taskAddAssigneeButton,
      @NonNull FrameLayout taskCreateDialogAddAssigneeButton,
      @NonNull FrameLayout taskCreateDialogAddDetailButton,
      @NonNull LinearLayout taskCreateDialogCancelButton,
      @NonNull TextView taskCreateDialogCancelButtonTextview,
      @NonNull FrameLayout taskCreateDialogCreateButton,
      @NonNull TextView taskCreateDialogCreateButtonTextview,
      @NonNull MaterialEditText taskTitleEdittext) {
    this.rootView = rootView;
    this.addAssigneeImageView = addAssigneeImageView;
    this.assgineeTagView = assgineeTagView;
    this.bgTaskCreateDialogAddAssigneeButton = bgTaskCreateDialogAddAssigneeButton;
    this.bgTaskCreateDialogAddDetailButton = bgTaskCreateDialogAddDetailButton;
    this.detailImageView = detailImageView;
    this.editTextview = editTextview;
    this.imgWarning = imgWarning;
    this.receiver = receiver;
    this.sendTitle = sendTitle;
    this.taskAddAssigneeButton = taskAddAssigneeButton;
    this.taskCreateDialogAddAssigneeButton = taskCreateDialogAddAssigneeButton;
    this.taskCreateDialogAddDetailButton = taskCreateDialogAddDetailButton;
    this.taskCreateDialogCancelButton = taskCreateDialogCancelButton;
    this.taskCreateDialogCancelButtonTextview = taskCreateDialogCancelButtonTextview;
    this.taskCreateDialogCreateButton = taskCreateDialogCreateButton;
    this.taskCreateDialogCreateButtonTextview = taskCreateDialogCreateButtonTextview;
    this.taskTitleEdittext = taskTitleEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach, so the root stays detached and
   * its layout params are not generated for any container.
   */
  @NonNull
  public static DialogFragmentComposeQuickTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the view itself afterwards, so bind gets the
   * layout's own root rather than the parent. When a parent is given, LayoutInflater uses it to
   * build the root's layout params even though it is not attached yet.
   */
  @NonNull
  public static DialogFragmentComposeQuickTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_compose_quick_task, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from a view that is already inflated. The view passed must be the layout
   * root, because children are searched for below it.
   */
  @NonNull
  public static DialogFragmentComposeQuickTaskBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // The labelled block returns on success, so control only gets past its end through a break;
    // the code after it is therefore the failure path.
    missingId: {
      id = com.ekocustom.makro.R.id.add_assignee_image_view;
      // findChildViewById searches the views below rootView and yields null when none has the id,
      // which is why each result is checked before the next lookup.
      ImageView addAssigneeImageView = ViewBindings.findChildViewById(rootView, id);
      if (addAssigneeImageView == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.assginee_tag_view;
      EkoUserTagView assgineeTagView = ViewBindings.findChildViewById(rootView, id);
      if (assgineeTagView == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.bg_task_create_dialog_add_assignee_button;
      FrameLayout bgTaskCreateDialogAddAssigneeButton = ViewBindings.findChildViewById(rootView, id);
      if (bgTaskCreateDialogAddAssigneeButton == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.bg_task_create_dialog_add_detail_button;
      FrameLayout bgTaskCreateDialogAddDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (bgTaskCreateDialogAddDetailButton == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.detail_image_view;
      ImageView detailImageView = ViewBindings.findChildViewById(rootView, id);
      if (detailImageView == null) {
        break missingId;
      }

      // From here some ids come from the app's own R class instead of com.ekocustom.makro's; both
      // kinds must match ids present in this layout.
      id = R.id.edit_textview;
      TextView editTextview = ViewBindings.findChildViewById(rootView, id);
      if (editTextview == null) {
        break missingId;
      }

      id = R.id.img_warning;
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.receiver;
      LinearLayout receiver = ViewBindings.findChildViewById(rootView, id);
      if (receiver == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.send_title;
      TextView sendTitle = ViewBindings.findChildViewById(rootView, id);
      if (sendTitle == null) {
        break missingId;
      }

      id = R.id.task_add_assignee_button;
      RelativeLayout taskAddAssigneeButton = ViewBindings.findChildViewById(rootView, id);
      if (taskAddAssigneeButton == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.task_create_dialog_add_assignee_button;
      FrameLayout taskCreateDialogAddAssigneeButton = ViewBindings.findChildViewById(rootView, id);
      if (taskCreateDialogAddAssigneeButton == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.task_create_dialog_add_detail_button;
      FrameLayout taskCreateDialogAddDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (taskCreateDialogAddDetailButton == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.task_create_dialog_cancel_button;
      LinearLayout taskCreateDialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (taskCreateDialogCancelButton == null) {
        break missingId;
      }

      id = R.id.task_create_dialog_cancel_button_textview;
      TextView taskCreateDialogCancelButtonTextview = ViewBindings.findChildViewById(rootView, id);
      if (taskCreateDialogCancelButtonTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.task_create_dialog_create_button;
      FrameLayout taskCreateDialogCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (taskCreateDialogCreateButton == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.task_create_dialog_create_button_textview;
      TextView taskCreateDialogCreateButtonTextview = ViewBindings.findChildViewById(rootView, id);
      if (taskCreateDialogCreateButtonTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.task_title_edittext;
      MaterialEditText taskTitleEdittext = ViewBindings.findChildViewById(rootView, id);
      if (taskTitleEdittext == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all seventeen children were found, so a wrong
      // root type shows up as ClassCastException rather than as a missing view.
      return new DialogFragmentComposeQuickTaskBinding((LinearLayout) rootView, addAssigneeImageView,
          assgineeTagView, bgTaskCreateDialogAddAssigneeButton, bgTaskCreateDialogAddDetailButton,
          detailImageView, editTextview, imgWarning, receiver, sendTitle, taskAddAssigneeButton,
          taskCreateDialogAddAssigneeButton, taskCreateDialogAddDetailButton,
          taskCreateDialogCancelButton, taskCreateDialogCancelButtonTextview,
          taskCreateDialogCreateButton, taskCreateDialogCreateButtonTextview, taskTitleEdittext);
    }
    // id still holds the value of the lookup that failed. getResourceName turns it into a
    // package:type/name string, for example one ending in id/img_warning when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull return promise: bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
