/*
 * Builds a typed holder over the sticker bottom sheet, whose CoordinatorLayout root holds a
 * RelativeLayout sheet, a top-line image and a StickerKeyboardViewV2. inflate creates the layout
 * and passes its root to bind. bind looks the three views up in that order and returns the holder,
 * or throws naming the first id it missed.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syvavia.feature.authorized.sticker.StickerKeyboardViewV2;

/**
 * Holds the views of R.layout.view_chatsdk_bottom_sheet_sticker. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewChatsdkBottomSheetStickerBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout, unlike the LinearLayout roots of the other holders in this
   * package, so getRoot returns that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout layoutBottomSheet;

  @NonNull
  public final ImageView bottomSheetTopLineImageview;

  @NonNull
  public final StickerKeyboardViewV2 stickerViewV2;

  private ViewChatsdkBottomSheetStickerBinding(@NonNull CoordinatorLayout rootView, @NonNull RelativeLayout layoutBottomSheet, @NonNull ImageView bottomSheetTopLineImageview, @NonNull StickerKeyboardViewV2 stickerViewV2) {
    this.rootView = rootView;
    this.layoutBottomSheet = layoutBottomSheet;
    this.bottomSheetTopLineImageview = bottomSheetTopLineImageview;
    this.stickerViewV2 = stickerViewV2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatsdkBottomSheetStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatsdkBottomSheetStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attached by the inflater itself, because an attached inflate returns parent and not the
    // CoordinatorLayout that bind casts.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_chatsdk_bottom_sheet_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatsdkBottomSheetStickerBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Breaking out leaves id on the view that was not found. For example, if a layout lacks
    // sticker_view_v2, the first two lookups succeed, the third breaks, and that id is reported.
    missingId: {
      id = com.syvavia.eko.R.id.layout_bottom_sheet;
      RelativeLayout layoutBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomSheet == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.bottom_sheet_top_line_imageview;
      ImageView bottomSheetTopLineImageview = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTopLineImageview == null) {
        break missingId;
      }

      // The lookup's result is cast to StickerKeyboardViewV2 on assignment, so a view of another
      // type under this id throws ClassCastException.
      id = com.syvavia.eko.R.id.sticker_view_v2;
      StickerKeyboardViewV2 stickerViewV2 = ViewBindings.findChildViewById(rootView, id);
      if (stickerViewV2 == null) {
        break missingId;
      }

      return new ViewChatsdkBottomSheetStickerBinding((CoordinatorLayout) rootView, layoutBottomSheet, bottomSheetTopLineImageview, stickerViewV2);
    }
    // The message is built only on failure, from the id left by the last lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
