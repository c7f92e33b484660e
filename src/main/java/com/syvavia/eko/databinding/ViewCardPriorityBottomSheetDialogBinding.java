/*
 * Binds the view_card_priority_bottom_sheet_dialog layout, whose binding holds only its
 * LinearLayout root. bind looks up no children, so it cannot fail for a missing id. The root is
 * stored twice, as rootView and as viewCardPriorityBottomSheetDialog.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvavia.eko.R;

public final class ViewCardPriorityBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout viewCardPriorityBottomSheetDialog;

  private ViewCardPriorityBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewCardPriorityBottomSheetDialog) {
    this.rootView = rootView;
    this.viewCardPriorityBottomSheetDialog = viewCardPriorityBottomSheetDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardPriorityBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardPriorityBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_card_priority_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardPriorityBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast, since casting null succeeds in Java,
    // and would produce a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    LinearLayout viewCardPriorityBottomSheetDialog = (LinearLayout) rootView;

    return new ViewCardPriorityBottomSheetDialogBinding((LinearLayout) rootView,
        viewCardPriorityBottomSheetDialog);
  }
}
