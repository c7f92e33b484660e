/*
 * Ties the layout fragment_chatsdk_directory to its views: two included sections, a search bar and
 * a search-result section, each wrapped in its own binding, plus a horizontal and a vertical
 * RecyclerView and a no-results TextView. The inflate overloads hand the inflated root to bind,
 * which resolves the five ids in order and throws a NullPointerException naming the first missing
 * one. The holder keeps the nested bindings rather than the raw included views.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.fragment_chatsdk_directory. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class FragmentChatsdkDirectoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewChatsdkSearchBarBinding selectUsersSearchBar;

  @NonNull
  public final RecyclerView selectUsersHorizontalPeopleList;

  @NonNull
  public final ViewChatsdkSearchResultSectionBinding searchResultSection;

  @NonNull
  public final RecyclerView selectUsersPeopleList;

  @NonNull
  public final TextView selectUsersNoResultsFound;

  private FragmentChatsdkDirectoryBinding(@NonNull LinearLayout rootView, @NonNull ViewChatsdkSearchBarBinding selectUsersSearchBar, @NonNull RecyclerView selectUsersHorizontalPeopleList, @NonNull ViewChatsdkSearchResultSectionBinding searchResultSection, @NonNull RecyclerView selectUsersPeopleList, @NonNull TextView selectUsersNoResultsFound) {
    this.rootView = rootView;
    this.selectUsersSearchBar = selectUsersSearchBar;
    this.selectUsersHorizontalPeopleList = selectUsersHorizontalPeopleList;
    this.searchResultSection = searchResultSection;
    this.selectUsersPeopleList = selectUsersPeopleList;
    this.selectUsersNoResultsFound = selectUsersNoResultsFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatsdkDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatsdkDirectoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.syvavia.eko.R.layout.fragment_chatsdk_directory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatsdkDirectoryBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    missingId: {
      id = com.syvavia.eko.R.id.select_users_search_bar;
      View selectUsersSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (selectUsersSearchBar == null) {
        break missingId;
      }
      // The search bar is bound right after it is found, so ViewChatsdkSearchBarBinding.bind runs
      // before the remaining ids are checked. A later missing id still ends in the exception after
      // this call.
      ViewChatsdkSearchBarBinding binding_selectUsersSearchBar = ViewChatsdkSearchBarBinding.bind(selectUsersSearchBar);

      // If the search bar was found but this list is absent, id now holds
      // select_users_horizontal_people_list, and that name is reported.
      id = com.syvavia.eko.R.id.select_users_horizontal_people_list;
      RecyclerView selectUsersHorizontalPeopleList = ViewBindings.findChildViewById(rootView, id);
      if (selectUsersHorizontalPeopleList == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.search_result_section;
      View searchResultSection = ViewBindings.findChildViewById(rootView, id);
      if (searchResultSection == null) {
        break missingId;
      }
      // The found section view is handed to its own binding, and the view itself is not kept, as
      // with the search bar.
      ViewChatsdkSearchResultSectionBinding binding_searchResultSection = ViewChatsdkSearchResultSectionBinding.bind(searchResultSection);

      id = com.syvavia.eko.R.id.select_users_people_list;
      RecyclerView selectUsersPeopleList = ViewBindings.findChildViewById(rootView, id);
      if (selectUsersPeopleList == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.select_users_no_results_found;
      TextView selectUsersNoResultsFound = ViewBindings.findChildViewById(rootView, id);
      if (selectUsersNoResultsFound == null) {
        break missingId;
      }

      // The arguments follow the constructor order: search bar, horizontal list, result section,
      // people list, no-results text.
      return new FragmentChatsdkDirectoryBinding((LinearLayout) rootView, binding_selectUsersSearchBar, selectUsersHorizontalPeopleList, binding_searchResultSection, selectUsersPeopleList, selectUsersNoResultsFound);
    }
    // Reached only by a break; id then holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
