/*
 * Builds a typed holder over the search bar layout: a searchBar text view, a searchBarExpanded
 * LinearLayout, a search EditText and a cancel text view. bind finds the four in that order and
 * returns the holder, or throws naming the first missing id. Both inflate overloads create the
 * layout and pass its root to bind.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.view_chatsdk_search_bar. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewChatsdkSearchBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchBar;

  @NonNull
  public final LinearLayout searchBarExpanded;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TextView cancelSearch;

  private ViewChatsdkSearchBarBinding(@NonNull LinearLayout rootView, @NonNull TextView searchBar, @NonNull LinearLayout searchBarExpanded, @NonNull EditText searchEditText, @NonNull TextView cancelSearch) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.searchBarExpanded = searchBarExpanded;
    this.searchEditText = searchEditText;
    this.cancelSearch = cancelSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatsdkSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached view, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatsdkSearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout parameters only. bind must receive the inflated root, not parent, so
    // attaching is done by hand below.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_chatsdk_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatsdkSearchBarBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // On any break, id holds the id of the lookup that returned null. searchBar is checked first,
    // so it is the one named whenever it is missing.
    missingId: {
      id = com.syvavia.eko.R.id.search_bar;
      TextView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // Bound as a LinearLayout, so the view with this id must be a LinearLayout or a subclass, or
      // the assignment throws ClassCastException.
      id = com.syvavia.eko.R.id.search_bar_expanded;
      LinearLayout searchBarExpanded = ViewBindings.findChildViewById(rootView, id);
      if (searchBarExpanded == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.cancel_search;
      TextView cancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (cancelSearch == null) {
        break missingId;
      }

      // The root is also cast to LinearLayout, so calling bind on another root type throws
      // ClassCastException.
      return new ViewChatsdkSearchBarBinding((LinearLayout) rootView, searchBar, searchBarExpanded, searchEditText, cancelSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
