/*
 * Binds a `RelativeLayout`-rooted layout holding a `RecyclerView` of direct reports and a
 * no-results panel made of an icon, a title and a message. `inflate` inflates the layout and
 * passes the root to `bind`. `bind` looks up five required children in a fixed order and calls the
 * private constructor only when every one is found. The first child not found stops the search and
 * is reported in a `NullPointerException`.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class FragmentCheckInDirectReportsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView directReportList;

  @NonNull
  public final LinearLayout noResults;

  @NonNull
  public final ImageView noResultsIcon;

  @NonNull
  public final TextView noResultsMessage;

  @NonNull
  public final TextView noResultsTitle;

  private FragmentCheckInDirectReportsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView directReportList, @NonNull LinearLayout noResults,
      @NonNull ImageView noResultsIcon, @NonNull TextView noResultsMessage,
      @NonNull TextView noResultsTitle) {
    this.rootView = rootView;
    this.directReportList = directReportList;
    this.noResults = noResults;
    this.noResultsIcon = noResultsIcon;
    this.noResultsMessage = noResultsMessage;
    this.noResultsTitle = noResultsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckInDirectReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckInDirectReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets `parent` provide layout parameters while the choice to add
    // the view stays with `attachToParent`; a null `parent` with `attachToParent` true fails at
    // `addView`.
    View root = inflater.inflate(R.layout.fragment_check_in_direct_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckInDirectReportsBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // Before each lookup, `id` is set to the id being searched for, so a break leaves `id` naming
    // exactly the missing child. For example, if the list and `no_results` are found but
    // `no_results_icon` is not, the third break fires with `id` still holding `no_results_icon`,
    // and the later children are never searched.
    missingId: {
      id = com.ekocustom.makro.R.id.direct_report_list;
      RecyclerView directReportList = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.direct_report_list);
      if (directReportList == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.no_results;
      LinearLayout noResults = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.no_results);
      if (noResults == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.no_results_icon;
      ImageView noResultsIcon = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.no_results_icon);
      if (noResultsIcon == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.no_results_message;
      TextView noResultsMessage = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.no_results_message);
      if (noResultsMessage == null) {
        break missingId;
      }

      // This id is resolved through `com.syvavia.eko.R` rather than the class used above; the
      // lookup succeeds only if the inflated view carries that exact id.
      id = R.id.no_results_title;
      TextView noResultsTitle = ViewBindings.findChildViewById(rootView, R.id.no_results_title);
      if (noResultsTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a `RelativeLayout` throws
      // `ClassCastException` here, after all five children were found.
      return new FragmentCheckInDirectReportsBinding((RelativeLayout) rootView, directReportList,
          noResults, noResultsIcon, noResultsMessage, noResultsTitle);
    }
    // Only reachable by a break, and every break is preceded by an assignment to `id`, so `id`
    // here always refers to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
