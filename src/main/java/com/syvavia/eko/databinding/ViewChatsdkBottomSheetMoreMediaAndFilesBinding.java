/*
 * Builds a typed holder over the more-options bottom sheet, exposing its share, download and
 * delete text views. inflate creates the layout and hands the root to bind. bind finds the three
 * views in share, download, delete order, and either returns the holder or throws a
 * NullPointerException naming the first one not found. The root view must be a LinearLayout.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.view_chatsdk_bottom_sheet_more_media_and_files. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewChatsdkBottomSheetMoreMediaAndFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView menuBottomSheetShare;

  @NonNull
  public final TextView menuBottomSheetDownload;

  @NonNull
  public final TextView menuBottomSheetDelete;

  private ViewChatsdkBottomSheetMoreMediaAndFilesBinding(@NonNull LinearLayout rootView, @NonNull TextView menuBottomSheetShare, @NonNull TextView menuBottomSheetDownload, @NonNull TextView menuBottomSheetDelete) {
    this.rootView = rootView;
    this.menuBottomSheetShare = menuBottomSheetShare;
    this.menuBottomSheetDownload = menuBottomSheetDownload;
    this.menuBottomSheetDelete = menuBottomSheetDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatsdkBottomSheetMoreMediaAndFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container, and
    // the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatsdkBottomSheetMoreMediaAndFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root rather than
    // parent, which is what bind expects.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_chatsdk_bottom_sheet_more_media_and_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatsdkBottomSheetMoreMediaAndFilesBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Lookups run in order and stop at the first null, so only one missing view is ever reported,
    // even when several are absent.
    missingId: {
      id = com.syvavia.eko.R.id.menu_bottom_sheet_share;
      TextView menuBottomSheetShare = ViewBindings.findChildViewById(rootView, id);
      if (menuBottomSheetShare == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.menu_bottom_sheet_download;
      TextView menuBottomSheetDownload = ViewBindings.findChildViewById(rootView, id);
      if (menuBottomSheetDownload == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.menu_bottom_sheet_delete;
      TextView menuBottomSheetDelete = ViewBindings.findChildViewById(rootView, id);
      if (menuBottomSheetDelete == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ViewChatsdkBottomSheetMoreMediaAndFilesBinding((LinearLayout) rootView, menuBottomSheetShare, menuBottomSheetDownload, menuBottomSheetDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
