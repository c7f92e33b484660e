/*
 * Binds the view_search_results layout: a RelativeLayout root holding a list, a count area and an
 * included divider layout. The inflate overloads build the layout and hand its root to bind. Bind
 * looks up five children by id, throwing with the id's name when one is absent. The divider's view
 * is wrapped in its own ViewGreyDividerBinding, which this binding stores in place of the raw
 * view.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.calendar.databinding.ViewGreyDividerBinding;
import com.syvavia.eko.R;

public final class ViewSearchResultsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout searchCountContainer;

  /**
   * A nested binding for the included divider layout, not a view; reach its root view through
   * getRoot.
   */
  @NonNull
  public final ViewGreyDividerBinding searchResultDivider;

  @NonNull
  public final TextView viewSearchResultsCountTextview;

  @NonNull
  public final LinearLayout viewSearchResultsLayout;

  private ViewSearchResultsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout searchCountContainer,
      @NonNull ViewGreyDividerBinding searchResultDivider,
      @NonNull TextView viewSearchResultsCountTextview,
      @NonNull LinearLayout viewSearchResultsLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.searchCountContainer = searchCountContainer;
    this.searchResultDivider = searchResultDivider;
    this.viewSearchResultsCountTextview = viewSearchResultsCountTextview;
    this.viewSearchResultsLayout = viewSearchResultsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for the root while
    // returning the root itself; attaching is done below only if asked.
    View root = inflater.inflate(R.layout.view_search_results, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchResultsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Lookups stop at the first missing id, so only that one is named in the error.
    missingId: {
      id = com.syvavia.voip.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_count_container;
      RelativeLayout searchCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchCountContainer == null) {
        break missingId;
      }

      id = R.id.search_result_divider;
      // Looked up as a plain View because it is the root of an included layout; only the divider
      // binding's bind, below, works with its inner structure.
      View searchResultDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchResultDivider == null) {
        break missingId;
      }
      ViewGreyDividerBinding binding_searchResultDivider = ViewGreyDividerBinding.bind(searchResultDivider);

      id = R.id.view_search_results_count_textview;
      TextView viewSearchResultsCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchResultsCountTextview == null) {
        break missingId;
      }

      id = R.id.view_search_results_layout;
      LinearLayout viewSearchResultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchResultsLayout == null) {
        break missingId;
      }

      return new ViewSearchResultsBinding((RelativeLayout) rootView, recyclerView,
          searchCountContainer, binding_searchResultDivider, viewSearchResultsCountTextview,
          viewSearchResultsLayout);
    }
    // id still holds the value of the failed lookup, which getResourceName renders as
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
