/*
 * Builds a typed holder over the media-and-files bottom sheet, exposing its close button, filter
 * button, tab strip and pager. Both inflate overloads end in bind. bind finds the four child views
 * in a fixed order and either builds the holder or throws, naming the first id it could not find.
 * The root must be a LinearLayout, because bind casts it.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of R.layout.view_chatsdk_bottom_sheet_media_and_files. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewChatsdkBottomSheetMediaAndFilesBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bottomSheetMediaAndFilesClose;

  @NonNull
  public final ImageView bottomSheetMediaAndFilesFilterButton;

  @NonNull
  public final TabLayout bottomSheetMediaAndFilesTabLayout;

  @NonNull
  public final ViewPager2 bottomSheetMediaAndFilesViewPager;

  /**
   * Private, so bind is the only way in, and an instance never exists before all of its lookups
   * have succeeded.
   */
  private ViewChatsdkBottomSheetMediaAndFilesBinding(@NonNull LinearLayout rootView, @NonNull ImageView bottomSheetMediaAndFilesClose, @NonNull ImageView bottomSheetMediaAndFilesFilterButton, @NonNull TabLayout bottomSheetMediaAndFilesTabLayout, @NonNull ViewPager2 bottomSheetMediaAndFilesViewPager) {
    this.rootView = rootView;
    this.bottomSheetMediaAndFilesClose = bottomSheetMediaAndFilesClose;
    this.bottomSheetMediaAndFilesFilterButton = bottomSheetMediaAndFilesFilterButton;
    this.bottomSheetMediaAndFilesTabLayout = bottomSheetMediaAndFilesTabLayout;
    this.bottomSheetMediaAndFilesViewPager = bottomSheetMediaAndFilesViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatsdkBottomSheetMediaAndFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatsdkBottomSheetMediaAndFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes parent so the root gets layout parameters, but never attaches here. With attach set
    // to true, the inflater would return parent, and bind would then cast and search the wrong
    // view.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_chatsdk_bottom_sheet_media_and_files, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatsdkBottomSheetMediaAndFilesBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // A failed lookup breaks out of this block with id still set to the id just searched. If the
    // close button and the pager are both absent, the close button is reported because it is
    // checked first.
    missingId: {
      id = com.syvavia.eko.R.id.bottom_sheet_media_and_files_close;
      ImageView bottomSheetMediaAndFilesClose = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetMediaAndFilesClose == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.bottom_sheet_media_and_files_filter_button;
      ImageView bottomSheetMediaAndFilesFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetMediaAndFilesFilterButton == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.bottom_sheet_media_and_files_tab_layout;
      TabLayout bottomSheetMediaAndFilesTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetMediaAndFilesTabLayout == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.bottom_sheet_media_and_files_view_pager;
      ViewPager2 bottomSheetMediaAndFilesViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetMediaAndFilesViewPager == null) {
        break missingId;
      }

      return new ViewChatsdkBottomSheetMediaAndFilesBinding((LinearLayout) rootView, bottomSheetMediaAndFilesClose, bottomSheetMediaAndFilesFilterButton, bottomSheetMediaAndFilesTabLayout, bottomSheetMediaAndFilesViewPager);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
