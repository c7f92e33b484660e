/*
 * Holds the views of view_chatsdk_bottom_sheet_global_search: an EditText, an ImageView, a
 * RecyclerView and a FrameLayout under a LinearLayout root. bind checks the four ids one after
 * another and constructs the binding only when all are found. Otherwise it throws a
 * NullPointerException carrying the resource name of the first id it could not find.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.view_chatsdk_bottom_sheet_global_search. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewChatsdkBottomSheetGlobalSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText bottomSheetGlobalSearchEditText;

  @NonNull
  public final ImageView bottomSheetGlobalSearchClearButton;

  @NonNull
  public final RecyclerView bottomSheetGlobalSearchRecyclerView;

  @NonNull
  public final FrameLayout bottomSheetGlobalSearchFrameLayout;

  /**
   * Receives views that bind has already found and does no checks of its own. It is private, so
   * bind is the only path to an instance.
   */
  private ViewChatsdkBottomSheetGlobalSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText bottomSheetGlobalSearchEditText, @NonNull ImageView bottomSheetGlobalSearchClearButton, @NonNull RecyclerView bottomSheetGlobalSearchRecyclerView, @NonNull FrameLayout bottomSheetGlobalSearchFrameLayout) {
    this.rootView = rootView;
    this.bottomSheetGlobalSearchEditText = bottomSheetGlobalSearchEditText;
    this.bottomSheetGlobalSearchClearButton = bottomSheetGlobalSearchClearButton;
    this.bottomSheetGlobalSearchRecyclerView = bottomSheetGlobalSearchRecyclerView;
    this.bottomSheetGlobalSearchFrameLayout = bottomSheetGlobalSearchFrameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatsdkBottomSheetGlobalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatsdkBottomSheetGlobalSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so that bind receives the layout's own root; attaching happens afterwards,
    // and only when asked.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_chatsdk_bottom_sheet_global_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatsdkBottomSheetGlobalSearchBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Each step sets id before its lookup, so on break id names the view that was not found. The
    // order of the steps decides which id is reported when several views are absent.
    missingId: {
      id = com.syvavia.eko.R.id.bottom_sheet_global_search_edit_text;
      EditText bottomSheetGlobalSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetGlobalSearchEditText == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.bottom_sheet_global_search_clear_button;
      ImageView bottomSheetGlobalSearchClearButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetGlobalSearchClearButton == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.bottom_sheet_global_search_recycler_view;
      RecyclerView bottomSheetGlobalSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetGlobalSearchRecyclerView == null) {
        break missingId;
      }

      // Last check: passing it means all four views exist, and the binding is returned from inside
      // the block.
      id = com.syvavia.eko.R.id.bottom_sheet_global_search_frame_layout;
      FrameLayout bottomSheetGlobalSearchFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetGlobalSearchFrameLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ViewChatsdkBottomSheetGlobalSearchBinding((LinearLayout) rootView, bottomSheetGlobalSearchEditText, bottomSheetGlobalSearchClearButton, bottomSheetGlobalSearchRecyclerView, bottomSheetGlobalSearchFrameLayout);
    }
    // Reached only through break. getResourceName turns the numeric id into a readable name; for
    // example, the name ends in id/bottom_sheet_global_search_frame_layout when only that frame
    // layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
