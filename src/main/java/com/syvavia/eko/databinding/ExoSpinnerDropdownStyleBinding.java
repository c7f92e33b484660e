/*
 * Wraps a spinner dropdown item layout whose single view is a CheckedTextView. That one view is
 * both the root and the text1 field.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvavia.eko.R;

public final class ExoSpinnerDropdownStyleBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  /**
   * Always the same object as rootView, so setting text or checked state through either reference
   * changes the one view.
   */
  @NonNull
  public final CheckedTextView text1;

  private ExoSpinnerDropdownStyleBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoSpinnerDropdownStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoSpinnerDropdownStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exo_spinner_dropdown_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoSpinnerDropdownStyleBinding bind(@NonNull View rootView) {
    // Checked before the casts below, because casting null would not fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup: the layout's root is the text view itself, so it is cast rather
    // than searched for. A root of another class throws ClassCastException.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new ExoSpinnerDropdownStyleBinding((CheckedTextView) rootView, text1);
  }
}
