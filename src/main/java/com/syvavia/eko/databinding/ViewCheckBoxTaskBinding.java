/*
 * Binds the view_check_box_task layout, a RelativeLayout with an AppCompatCheckBox and a
 * ProgressBar. The two child ids are the same ones ViewCheckBoxBinding looks up. inflate creates
 * the tree and defers to bind, which returns a filled holder or throws for the first child it
 * cannot find.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class ViewCheckBoxTaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final ProgressBar progress;

  private ViewCheckBoxTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckBoxTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckBoxTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. When attachToParent is true, the
    // following addView call needs the parent to be non-null.
    View root = inflater.inflate(R.layout.view_check_box_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckBoxTaskBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // Lookups run check box first, progress bar second, each setting id beforehand. If the check
    // box is found but the progress bar is not, id equals the progress id when the block is left.
    missingId: {
      id = com.ekocustom.makro.R.id.check_box;
      // The generic lookup assigns to AppCompatCheckBox, so a view with this id of an unrelated
      // class fails with ClassCastException rather than counting as missing.
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Both children are non-null at this point; the root must also be a RelativeLayout for the
      // cast to succeed.
      return new ViewCheckBoxTaskBinding((RelativeLayout) rootView, checkBox, progress);
    }
    // Resolves the stored id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
