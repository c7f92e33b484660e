/*
 * Binds the activity_card layout, whose root is a RelativeLayout, to typed fields. bind resolves
 * ten children by id in a fixed order, mixing this module's R with another package's R for
 * button_create_card and card_loading_view. The root itself is not looked up. It is cast and
 * stored twice: once privately for getRoot and once as the public rootView field. Binding stops at
 * the first child that is absent, and no instance is created unless every child is present.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.eko.views.TintedProgressBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The root and rootView fields always reference the same RelativeLayout object, because bind
 * passes the same argument cast twice.
 */
public final class ActivityCardBinding implements ViewBinding {
  /**
   * Backs getRoot; it is named root here because the public rootView field already uses that name.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final FloatingActionButton buttonCreateCard;

  @NonNull
  public final FrameLayout cardActionMenuFragment;

  @NonNull
  public final RelativeLayout cardLoadingView;

  @NonNull
  public final CoordinatorLayout cardSnackView;

  @NonNull
  public final FrameLayout cardToolbarFragment;

  @NonNull
  public final FrameLayout componentFragmentContainer;

  @NonNull
  public final TintedProgressBar progressBar;

  /**
   * The same view as getRoot() returns; it is not a separate child found by id.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView suggestionsView;

  @NonNull
  public final RelativeLayout toolbarCardBottomContainer;

  /**
   * The first and tenth parameters receive the same view; keep them in this order if arguments are
   * added, because they share a type with other parameters and the compiler will not catch a swap.
   */
  private ActivityCardBinding(@NonNull RelativeLayout root, @NonNull LinearLayout bottom,
      @NonNull FloatingActionButton buttonCreateCard,
      @NonNull FrameLayout cardActionMenuFragment, @NonNull RelativeLayout cardLoadingView,
      @NonNull CoordinatorLayout cardSnackView, @NonNull FrameLayout cardToolbarFragment,
      @NonNull FrameLayout componentFragmentContainer, @NonNull TintedProgressBar progressBar,
      @NonNull RelativeLayout rootView, @NonNull RecyclerView suggestionsView,
      @NonNull RelativeLayout toolbarCardBottomContainer) {
    this.root = root;
    this.bottom = bottom;
    this.buttonCreateCard = buttonCreateCard;
    this.cardActionMenuFragment = cardActionMenuFragment;
    this.cardLoadingView = cardLoadingView;
    this.cardSnackView = cardSnackView;
    this.cardToolbarFragment = cardToolbarFragment;
    this.componentFragmentContainer = componentFragmentContainer;
    this.progressBar = progressBar;
    this.rootView = rootView;
    this.suggestionsView = suggestionsView;
    this.toolbarCardBottomContainer = toolbarCardBottomContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; when attachToParent is true, parent must
    // be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, which is then reported.
    int id;
    // The first missing id in this order is the one reported; for example, if both bottom and
    // suggestions_view are absent, bottom is named.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      // This id and card_loading_view's id come from another package's R, so this layout must use
      // those exact resource ids.
      id = com.ekocustom.makro.R.id.button_create_card;
      FloatingActionButton buttonCreateCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateCard == null) {
        break missingId;
      }

      id = R.id.card_action_menu_fragment;
      FrameLayout cardActionMenuFragment = ViewBindings.findChildViewById(rootView, id);
      if (cardActionMenuFragment == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_loading_view;
      RelativeLayout cardLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (cardLoadingView == null) {
        break missingId;
      }

      id = R.id.card_snack_view;
      CoordinatorLayout cardSnackView = ViewBindings.findChildViewById(rootView, id);
      if (cardSnackView == null) {
        break missingId;
      }

      id = R.id.card_toolbar_fragment;
      FrameLayout cardToolbarFragment = ViewBindings.findChildViewById(rootView, id);
      if (cardToolbarFragment == null) {
        break missingId;
      }

      id = R.id.component_fragment_container;
      FrameLayout componentFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (componentFragmentContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      TintedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast runs before the last two lookups, so a root that is not a RelativeLayout
      // throws a ClassCastException even if suggestions_view or toolbar_card_bottom_container is
      // also missing. rootView2 needs no null check, because it is the argument itself.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.suggestions_view;
      RecyclerView suggestionsView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsView == null) {
        break missingId;
      }

      id = R.id.toolbar_card_bottom_container;
      RelativeLayout toolbarCardBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCardBottomContainer == null) {
        break missingId;
      }

      // The root is cast again for the private root field; together with rootView2, this stores
      // one object in two fields.
      return new ActivityCardBinding((RelativeLayout) rootView, bottom, buttonCreateCard,
          cardActionMenuFragment, cardLoadingView, cardSnackView, cardToolbarFragment,
          componentFragmentContainer, progressBar, rootView2, suggestionsView,
          toolbarCardBottomContainer);
    }
    // Only the break paths reach here, and id then holds the first child id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
