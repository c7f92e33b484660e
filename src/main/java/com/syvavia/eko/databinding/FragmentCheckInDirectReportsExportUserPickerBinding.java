/*
 * Binds a `RelativeLayout`-rooted layout with two required children: a `TintedButtonWithProgress`
 * called `done` and a `RecyclerView` called `recycler`. `inflate` inflates the export user picker
 * layout and forwards the root to `bind`. `bind` checks both children in order and either builds
 * the binding or throws a `NullPointerException` naming the first child that is absent.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.common.view.TintedButtonWithProgress;
import com.syvavia.eko.R;

public final class FragmentCheckInDirectReportsExportUserPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TintedButtonWithProgress done;

  @NonNull
  public final RecyclerView recycler;

  private FragmentCheckInDirectReportsExportUserPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull TintedButtonWithProgress done, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.done = done;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckInDirectReportsExportUserPickerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckInDirectReportsExportUserPickerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False here means the inflater never attaches; `parent` only shapes layout parameters, and
    // `addView` below does the attaching when asked.
    View root = inflater.inflate(R.layout.fragment_check_in_direct_reports_export_user_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckInDirectReportsExportUserPickerBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // `done` is checked before `recycler`, so when both are missing the message names `done`,
    // because the first failed lookup breaks out before `recycler` is searched.
    missingId: {
      id = com.ekocustom.makro.R.id.done;
      TintedButtonWithProgress done = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.done);
      if (done == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.recycler);
      if (recycler == null) {
        break missingId;
      }

      // Both children are known to be non-null here. The unchecked cast of the root throws
      // `ClassCastException` if the layout's root is not a `RelativeLayout`.
      return new FragmentCheckInDirectReportsExportUserPickerBinding((RelativeLayout) rootView,
          done, recycler);
    }
    // `id` holds whichever lookup failed, and its resource name completes the "Missing required
    // view with ID: " message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
