/*
 * Binds the link-card search-results layout: a RelativeLayout root holding an existing-card label,
 * a result-count text, a results RecyclerView, a count container, a layout and a divider. inflate
 * creates the layout and delegates to bind, which looks up each child in order and throws an
 * exception naming the first missing id. The divider is handled differently. Its view is found
 * here and handed to ViewGreyDividerBinding.bind, and the nested binding object that call returns
 * is stored in place of the raw view.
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

public final class ViewLinkCardSearchResultsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView linkCardExistingCardTextview;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout searchCountContainer;

  /**
   * Holds the nested binding built from the divider view, not the View found under that id.
   */
  @NonNull
  public final ViewGreyDividerBinding searchResultDivider;

  @NonNull
  public final TextView viewSearchResultsCountTextview;

  @NonNull
  public final LinearLayout viewSearchResultsLayout;

  private ViewLinkCardSearchResultsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView linkCardExistingCardTextview, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout searchCountContainer,
      @NonNull ViewGreyDividerBinding searchResultDivider,
      @NonNull TextView viewSearchResultsCountTextview,
      @NonNull LinearLayout viewSearchResultsLayout) {
    this.rootView = rootView;
    this.linkCardExistingCardTextview = linkCardExistingCardTextview;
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
  public static ViewLinkCardSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLinkCardSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation. The view is added to parent only when attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.view_link_card_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLinkCardSearchResultsBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved so the error after the block can name it.
    int id;
    missingId: {
      id = R.id.link_card_existing_card_textview;
      TextView linkCardExistingCardTextview = ViewBindings.findChildViewById(rootView, id);
      if (linkCardExistingCardTextview == null) {
        break missingId;
      }

      // This id comes from com.syvavia.voip.R, not from this module's R. The inflated layout must
      // carry that id for the lookup to succeed.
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
      // Looked up as a plain View because the typed wrapper is built from it on the next line.
      View searchResultDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchResultDivider == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a found view. It runs
      // before the remaining lookups, so it is performed even if a later id then turns out to be
      // missing.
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

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new ViewLinkCardSearchResultsBinding((RelativeLayout) rootView,
          linkCardExistingCardTextview, recyclerView, searchCountContainer, binding_searchResultDivider,
          viewSearchResultsCountTextview, viewSearchResultsLayout);
    }
    // Reached only via break missingId. If the recycler view lookup was the one that failed, the
    // id resolved here is the one taken from the voip R class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
