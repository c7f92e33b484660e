/*
 * Inflates or binds the card image viewer layout, rooted in a RelativeLayout, and holds its
 * ViewPager, a toolbar container, the included toolbar's own binding, and a caption container and
 * TextView. bind resolves each id in order, turning the included toolbar view into a
 * ViewCardImageViewerToolbarBinding along the way. It throws naming the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

/**
 * Holds the views of R.layout.activity_card_image_viewer. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityCardImageViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager imageViewpager;

  @NonNull
  public final LinearLayout toolbarContainer;

  /**
   * Not a view but the binding of the included toolbar. bind builds it from the view found under
   * include_card_image_viewer_toolbar.
   */
  @NonNull
  public final ViewCardImageViewerToolbarBinding includeCardImageViewerToolbar;

  @NonNull
  public final LinearLayout captionContainer;

  @NonNull
  public final TextView captionTextview;

  private ActivityCardImageViewerBinding(@NonNull RelativeLayout rootView, @NonNull ViewPager imageViewpager, @NonNull LinearLayout toolbarContainer, @NonNull ViewCardImageViewerToolbarBinding includeCardImageViewerToolbar, @NonNull LinearLayout captionContainer, @NonNull TextView captionTextview) {
    this.rootView = rootView;
    this.imageViewpager = imageViewpager;
    this.toolbarContainer = toolbarContainer;
    this.includeCardImageViewerToolbar = includeCardImageViewerToolbar;
    this.captionContainer = captionContainer;
    this.captionTextview = captionTextview;
  }

  /**
   * Returns the root typed as RelativeLayout, so callers get it without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardImageViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.syvavia.eko.R.layout.activity_card_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardImageViewerBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    missingId: {
      id = com.syvavia.eko.R.id.image_viewpager;
      ViewPager imageViewpager = ViewBindings.findChildViewById(rootView, id);
      if (imageViewpager == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.toolbar_container;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.include_card_image_viewer_toolbar;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested binding created next.
      View includeCardImageViewerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeCardImageViewerToolbar == null) {
        break missingId;
      }
      // This nested bind runs before the caption lookups. Any exception it raises therefore comes
      // ahead of a missing caption_container or caption_textview being reported.
      ViewCardImageViewerToolbarBinding binding_includeCardImageViewerToolbar = ViewCardImageViewerToolbarBinding.bind(includeCardImageViewerToolbar);

      id = com.syvavia.eko.R.id.caption_container;
      LinearLayout captionContainer = ViewBindings.findChildViewById(rootView, id);
      if (captionContainer == null) {
        break missingId;
      }

      id = com.syvavia.eko.R.id.caption_textview;
      TextView captionTextview = ViewBindings.findChildViewById(rootView, id);
      if (captionTextview == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The root must be a RelativeLayout,
      // or the cast throws ClassCastException.
      return new ActivityCardImageViewerBinding((RelativeLayout) rootView, imageViewpager, toolbarContainer, binding_includeCardImageViewerToolbar, captionContainer, captionTextview);
    }
    // id still holds the value set just before the failing lookup, so the resolved name is that of
    // the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
