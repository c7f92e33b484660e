/*
 * Binds the fragment_card layout: a RelativeLayout root with a FloatingActionButton, an
 * AppBarLayout and a collapsing ImageView, an included edit bar and empty-state layout, a loading
 * container, a RecyclerView, a TintedProgressBar and a SolidToolbar. inflate produces the view
 * tree and passes its root to bind, which resolves nine ids in order and throws
 * NullPointerException naming the first one missing. The two included layouts are exposed as their
 * own binding objects, and everything else as the typed view.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.eko.views.SolidToolbar;
import com.syvavia.eko.views.TintedProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton buttonCreateCard;

  @NonNull
  public final AppBarLayout cardAppBarLayout;

  @NonNull
  public final ImageView cardCollapsingView;

  /**
   * The binding of the included layout under card_edit_bar; it uses the same binding type as the
   * archive screen's first edit bar.
   */
  @NonNull
  public final ViewCardEditToolbarBinding cardEditBar;

  @NonNull
  public final LayoutCardEmptyStageBinding cardEmptyStateView;

  @NonNull
  public final RelativeLayout cardLoadingView;

  @NonNull
  public final RecyclerView cardRecyclerview;

  @NonNull
  public final TintedProgressBar progressBar;

  /**
   * Here the toolbar id resolves to a SolidToolbar view itself, not to the binding of an included
   * layout.
   */
  @NonNull
  public final SolidToolbar toolbar;

  private FragmentCardBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton buttonCreateCard, @NonNull AppBarLayout cardAppBarLayout,
      @NonNull ImageView cardCollapsingView, @NonNull ViewCardEditToolbarBinding cardEditBar,
      @NonNull LayoutCardEmptyStageBinding cardEmptyStateView,
      @NonNull RelativeLayout cardLoadingView, @NonNull RecyclerView cardRecyclerview,
      @NonNull TintedProgressBar progressBar, @NonNull SolidToolbar toolbar) {
    this.rootView = rootView;
    this.buttonCreateCard = buttonCreateCard;
    this.cardAppBarLayout = cardAppBarLayout;
    this.cardCollapsingView = cardCollapsingView;
    this.cardEditBar = cardEditBar;
    this.cardEmptyStateView = cardEmptyStateView;
    this.cardLoadingView = cardLoadingView;
    this.cardRecyclerview = cardRecyclerview;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_card, parent, false);
    // With attachToParent true, parent has to be non-null because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id is set before each one, so a break leaves id on the first
    // view not found, and the later views are never searched.
    missingId: {
      id = com.ekocustom.makro.R.id.button_create_card;
      // The result is cast to the declared type on assignment, so a view of another type under
      // this id throws ClassCastException instead of the missing-view error.
      FloatingActionButton buttonCreateCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateCard == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_app_bar_layout;
      AppBarLayout cardAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardAppBarLayout == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_collapsing_view;
      ImageView cardCollapsingView = ViewBindings.findChildViewById(rootView, id);
      if (cardCollapsingView == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_edit_bar;
      View cardEditBar = ViewBindings.findChildViewById(rootView, id);
      if (cardEditBar == null) {
        break missingId;
      }
      // The included view is wrapped at once, so its binding exists before the next lookup.
      ViewCardEditToolbarBinding binding_cardEditBar = ViewCardEditToolbarBinding.bind(cardEditBar);

      id = com.ekocustom.makro.R.id.card_empty_state_view;
      View cardEmptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (cardEmptyStateView == null) {
        break missingId;
      }
      LayoutCardEmptyStageBinding binding_cardEmptyStateView = LayoutCardEmptyStageBinding.bind(cardEmptyStateView);

      id = com.ekocustom.makro.R.id.card_loading_view;
      RelativeLayout cardLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (cardLoadingView == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_recyclerview;
      RecyclerView cardRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (cardRecyclerview == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      TintedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.syvavia.workflow.R.id.toolbar;
      // The view is typed as SolidToolbar, so the view under this id must be a SolidToolbar or a
      // subclass.
      SolidToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a different root type throws ClassCastException.
      return new FragmentCardBinding((RelativeLayout) rootView, buttonCreateCard, cardAppBarLayout,
          cardCollapsingView, binding_cardEditBar, binding_cardEmptyStateView, cardLoadingView,
          cardRecyclerview, progressBar, toolbar);
    }
    // Reached only after a break; getResourceName gives the full resource name of id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
