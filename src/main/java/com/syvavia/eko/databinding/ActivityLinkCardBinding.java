/*
 * Binds R.layout.activity_link_card, a LinearLayout that holds an included card-search toolbar and
 * a LinkCardSearchResultsView. bind finds the include's root and wraps it in its own
 * ToolbarCardSearchBinding, then finds the results view. The binding is returned only if both
 * lookups succeed; otherwise bind throws with the first missing id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syvavia.card.view.LinkCardSearchResultsView;

/**
 * Holds the views of R.layout.activity_link_card. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityLinkCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a raw view, so the toolbar's own views are reached through
   * this object.
   */
  @NonNull
  public final ToolbarCardSearchBinding includeToolbarCardSearch;

  @NonNull
  public final LinkCardSearchResultsView contactSearchResultsView;

  private ActivityLinkCardBinding(@NonNull LinearLayout rootView, @NonNull ToolbarCardSearchBinding includeToolbarCardSearch, @NonNull LinkCardSearchResultsView contactSearchResultsView) {
    this.rootView = rootView;
    this.includeToolbarCardSearch = includeToolbarCardSearch;
    this.contactSearchResultsView = contactSearchResultsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes inflate return this layout's root, not parent, so bind is handed the correct
    // view.
    View root = inflater.inflate(com.syvavia.eko.R.layout.activity_link_card, parent, false);
    // parent has to be non-null here whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkCardBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Any break skips the return below and leaves id set to the last id that was searched, which
    // is the one that was not found.
    missingId: {
      id = com.syvavia.eko.R.id.include_toolbar_card_search;
      View includeToolbarCardSearch = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbarCardSearch == null) {
        break missingId;
      }
      // The included root is bound before the results view is looked up. An exception from this
      // nested bind therefore surfaces first and propagates unchanged, because the missing-id path
      // only handles breaks.
      ToolbarCardSearchBinding binding_includeToolbarCardSearch = ToolbarCardSearchBinding.bind(includeToolbarCardSearch);

      id = com.syvavia.eko.R.id.contact_search_results_view;
      // The search runs below rootView, and the result must be a LinkCardSearchResultsView or the
      // assignment throws a ClassCastException.
      LinkCardSearchResultsView contactSearchResultsView = ViewBindings.findChildViewById(rootView, id);
      if (contactSearchResultsView == null) {
        break missingId;
      }

      return new ActivityLinkCardBinding((LinearLayout) rootView, binding_includeToolbarCardSearch, contactSearchResultsView);
    }
    // If contact_search_results_view is missing, id already holds its value, and the message ends
    // in id/contact_search_results_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
