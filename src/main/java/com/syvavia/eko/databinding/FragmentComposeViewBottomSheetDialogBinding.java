/*
 * Wraps the bottom sheet layout whose root is itself the list container, so getRoot() and the
 * public list field return the same LinearLayout. inflate builds the view tree and passes it to
 * bind, which only casts the root and does no child lookups.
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

public final class FragmentComposeViewBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentComposeViewBottomSheetDialogList;

  private FragmentComposeViewBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentComposeViewBottomSheetDialogList) {
    this.rootView = rootView;
    this.fragmentComposeViewBottomSheetDialogList = fragmentComposeViewBottomSheetDialogList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComposeViewBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, and the inflater ignores the layout params on the
    // XML root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComposeViewBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false so that it returns the new root and not the parent;
    // attaching is done by hand below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_compose_view_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComposeViewBottomSheetDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // List and root are one object, and a root that is not a LinearLayout fails this cast with a
    // ClassCastException.
    LinearLayout fragmentComposeViewBottomSheetDialogList = (LinearLayout) rootView;

    return new FragmentComposeViewBottomSheetDialogBinding((LinearLayout) rootView,
        fragmentComposeViewBottomSheetDialogList);
  }
}
