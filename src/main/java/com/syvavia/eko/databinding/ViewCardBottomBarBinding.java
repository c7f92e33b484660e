/*
 * Binds the view_card_bottom_bar layout: inflate builds the tree and passes it to bind, which
 * finds the description and title text views by id and pairs them with the LinearLayout root. The
 * root also fills cardComposeBarView, so that field and getRoot share one object.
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

import com.syvavia.eko.R;

public final class ViewCardBottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardBottomBarDescTextview;

  @NonNull
  public final TextView cardBottomBarTitleTextview;

  @NonNull
  public final LinearLayout cardComposeBarView;

  private ViewCardBottomBarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cardBottomBarDescTextview, @NonNull TextView cardBottomBarTitleTextview,
      @NonNull LinearLayout cardComposeBarView) {
    this.rootView = rootView;
    this.cardBottomBarDescTextview = cardBottomBarDescTextview;
    this.cardBottomBarTitleTextview = cardBottomBarTitleTextview;
    this.cardComposeBarView = cardComposeBarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; adding the view to it is done by the next step
    // when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_card_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardBottomBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, so a layout missing both text views
      // reports only the description one.
      id = com.ekocustom.makro.R.id.card_bottom_bar_desc_textview;
      TextView cardBottomBarDescTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardBottomBarDescTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_bottom_bar_title_textview;
      TextView cardBottomBarTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardBottomBarTitleTextview == null) {
        break missingId;
      }

      // The root itself, cast instead of searched, so it cannot be missing; a root of another type
      // throws ClassCastException rather than the NullPointerException below.
      LinearLayout cardComposeBarView = (LinearLayout) rootView;

      return new ViewCardBottomBarBinding((LinearLayout) rootView, cardBottomBarDescTextview,
          cardBottomBarTitleTextview, cardComposeBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
