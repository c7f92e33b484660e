/*
 * Binds the export-report screen, rooted in a RelativeLayout, to four children: a divider, an
 * export button with progress, a RecyclerView and a toolbar. inflate passes the inflated tree to
 * bind, which checks the children in that order. bind stops at the first one missing with a
 * NullPointerException that names it, and the private constructor runs only when all four are
 * present.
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
import com.syvavia.eko.views.ColoredToolbar;

public final class ActivityCheckInExportReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Kept as a plain View, so only View methods are available on it through this binding.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TintedButtonWithProgress export;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ColoredToolbar toolbar;

  private ActivityCheckInExportReportBinding(@NonNull RelativeLayout rootView,
      @NonNull View divider, @NonNull TintedButtonWithProgress export,
      @NonNull RecyclerView recycler, @NonNull ColoredToolbar toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.export = export;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckInExportReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckInExportReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching, so bind receives the RelativeLayout root rather than
    // the parent; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_check_in_export_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckInExportReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any step leaves id holding that step's id. For example, if the divider and the
    // toolbar were both missing, only divider is reported, because it is checked first.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.export;
      TintedButtonWithProgress export = ViewBindings.findChildViewById(rootView, id);
      if (export == null) {
        break missingId;
      }

      // The recycler and toolbar ids come from two other modules' R classes, so these lookups
      // succeed only when this layout's views carry those ids.
      id = com.ekocustom.makro.R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = com.syvavia.workflow.R.id.toolbar;
      ColoredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root's type is checked only by this cast; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityCheckInExportReportBinding((RelativeLayout) rootView, divider, export,
          recycler, toolbar);
    }
    // Resolves the failing id to its resource name, so the exception names the view instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
