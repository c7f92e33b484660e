/*
 * Inflates or binds the card gallery-editing layout and holds its toolbar, checkbox and
 * RecyclerView, plus a download container with a TextView, ProgressBar and cancel ImageView.
 * Either inflate overload inflates the layout and hands the root to bind. bind resolves the seven
 * views by id in declaration order and builds the holder only when all are found; otherwise it
 * throws naming the first absent id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syvavia.eko.views.ColoredToolbar;

/**
 * Holds the views of R.layout.activity_card_edit_gallery. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityCardEditGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColoredToolbar toolbar;

  @NonNull
  public final CheckBox cardEditGalleryCheckbox;

  @NonNull
  public final RecyclerView cardEditGalleryRecyclerView;

  /**
   * The download container is bound on its own. bind looks up the text, progress bar and cancel
   * icon each by its own id from rootView, so binding does not depend on where they sit relative
   * to this container.
   */
  @NonNull
  public final LinearLayout cardEditGalleryDownloadContainer;

  @NonNull
  public final TextView cardEditGalleryDownloadTextview;

  @NonNull
  public final ProgressBar cardEditGalleryDownloadProgressbar;

  @NonNull
  public final ImageView cardEditGalleryDownloadCancelIcon;

  private ActivityCardEditGalleryBinding(@NonNull LinearLayout rootView, @NonNull ColoredToolbar toolbar, @NonNull CheckBox cardEditGalleryCheckbox, @NonNull RecyclerView cardEditGalleryRecyclerView, @NonNull LinearLayout cardEditGalleryDownloadContainer, @NonNull TextView cardEditGalleryDownloadTextview, @NonNull ProgressBar cardEditGalleryDownloadProgressbar, @NonNull ImageView cardEditGalleryDownloadCancelIcon) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.cardEditGalleryCheckbox = cardEditGalleryCheckbox;
    this.cardEditGalleryRecyclerView = cardEditGalleryRecyclerView;
    this.cardEditGalleryDownloadContainer = cardEditGalleryDownloadContainer;
    this.cardEditGalleryDownloadTextview = cardEditGalleryDownloadTextview;
    this.cardEditGalleryDownloadProgressbar = cardEditGalleryDownloadProgressbar;
    this.cardEditGalleryDownloadCancelIcon = cardEditGalleryDownloadCancelIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a parent
   * ViewGroup.
   */
  @NonNull
  public static ActivityCardEditGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardEditGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.syvavia.eko.R.layout.activity_card_edit_gallery, parent, false);
    // With attachToParent true the root is added to parent, which must then be non-null. With
    // false, the caller is left to add getRoot() itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardEditGalleryBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Lookups run in this order and stop at the first null. For example, if the checkbox and the
    // cancel icon are both absent, the block is left right after the checkbox check and the
    // message names card_edit_gallery_checkbox.
    missingId: {
      id = com.syvavia.eko.R.id.toolbar;
      ColoredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.card_edit_gallery_checkbox;
      CheckBox cardEditGalleryCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (cardEditGalleryCheckbox == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.card_edit_gallery_recycler_view;
      RecyclerView cardEditGalleryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cardEditGalleryRecyclerView == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.card_edit_gallery_download_container;
      LinearLayout cardEditGalleryDownloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardEditGalleryDownloadContainer == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.card_edit_gallery_download_textview;
      TextView cardEditGalleryDownloadTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardEditGalleryDownloadTextview == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.card_edit_gallery_download_progressbar;
      ProgressBar cardEditGalleryDownloadProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (cardEditGalleryDownloadProgressbar == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.card_edit_gallery_download_cancel_icon;
      ImageView cardEditGalleryDownloadCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardEditGalleryDownloadCancelIcon == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout is only reached after all seven lookups succeed. A
      // root of another type throws ClassCastException here rather than the missing-view
      // exception.
      return new ActivityCardEditGalleryBinding((LinearLayout) rootView, toolbar, cardEditGalleryCheckbox, cardEditGalleryRecyclerView, cardEditGalleryDownloadContainer, cardEditGalleryDownloadTextview, cardEditGalleryDownloadProgressbar, cardEditGalleryDownloadCancelIcon);
    }
    // getResourceName turns the int id into a readable package:type/entry name, so the message
    // ends in :id/toolbar when the toolbar is the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
