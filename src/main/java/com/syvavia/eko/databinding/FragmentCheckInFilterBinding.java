/*
 * Binds a `ConstraintLayout`-rooted layout that holds a `RecyclerView` and a
 * `TintedButtonWithProgress` named `seeResultBtn`. `inflate` creates the view tree from
 * `fragment_check_in_filter` and passes it to `bind`. `bind` requires both children and reports
 * the first one missing through a `NullPointerException` carrying its resource name.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.common.view.TintedButtonWithProgress;
import com.syvavia.eko.R;

public final class FragmentCheckInFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TintedButtonWithProgress seeResultBtn;

  private FragmentCheckInFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recycler, @NonNull TintedButtonWithProgress seeResultBtn) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.seeResultBtn = seeResultBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckInFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckInFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with `attachToRoot` false gives the root `parent`'s layout parameters without
    // adding it; with `attachToParent` true and a null `parent`, the `addView` call throws.
    View root = inflater.inflate(R.layout.fragment_check_in_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckInFilterBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // `id` is updated before each search, so a break leaves it on the failed lookup; if `recycler`
    // is found but `see_result_btn` is not, the message names `see_result_btn`.
    missingId: {
      id = com.ekocustom.makro.R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.recycler);
      if (recycler == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.see_result_btn;
      TintedButtonWithProgress seeResultBtn = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.see_result_btn);
      if (seeResultBtn == null) {
        break missingId;
      }

      // This cast assumes the layout's root is a `ConstraintLayout`; any other root type throws
      // `ClassCastException` once both children have been found.
      return new FragmentCheckInFilterBinding((ConstraintLayout) rootView, recycler, seeResultBtn);
    }
    // Reached only by break, so `id` is set to the missing child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
