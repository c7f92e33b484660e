/*
 * Binds the fragment_archive_card layout, a RelativeLayout root holding two edit toolbars, checked
 * and unchecked checkbox images, an empty-state include, a loading container, a placeholder, a
 * RecyclerView, a select-all row, a progress bar and a toolbar include. Four children are included
 * layouts and are exposed as their own binding objects, the rest as plain views. inflate creates
 * the tree and defers to bind, which checks eleven ids in field order and throws
 * NullPointerException naming the first absent one, so no partly filled binding is returned.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.eko.views.TintedProgressBar;

public final class FragmentArchiveCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from the view with id card__archive_edit_bar, the one with the double underscore.
   */
  @NonNull
  public final ViewCardEditToolbarBinding cardArchiveEditBar;

  /**
   * Bound from the separate view with id card_archive_edit_bar and wrapped in a different binding
   * type than cardArchiveEditBar.
   */
  @NonNull
  public final ViewCardArchiveEditToolbarBinding cardArchiveEditBar1;

  @NonNull
  public final ImageView cardCheckedCheckboxView;

  @NonNull
  public final LayoutCardEmptyStageBinding cardEmptyStateView;

  @NonNull
  public final RelativeLayout cardLoadingView;

  /**
   * Held as a plain View, so bind accepts any view type under card_place_holder_view.
   */
  @NonNull
  public final View cardPlaceHolderView;

  @NonNull
  public final RecyclerView cardRecyclerview;

  @NonNull
  public final LinearLayout cardSelectAllView;

  @NonNull
  public final ImageView cardUncheckedCheckboxView;

  @NonNull
  public final TintedProgressBar progressBar;

  /**
   * The toolbar id points at an included layout, so this field is that layout's binding rather
   * than a toolbar widget.
   */
  @NonNull
  public final ToolbarBlackTextBinding toolbar;

  private FragmentArchiveCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewCardEditToolbarBinding cardArchiveEditBar,
      @NonNull ViewCardArchiveEditToolbarBinding cardArchiveEditBar1,
      @NonNull ImageView cardCheckedCheckboxView,
      @NonNull LayoutCardEmptyStageBinding cardEmptyStateView,
      @NonNull RelativeLayout cardLoadingView, @NonNull View cardPlaceHolderView,
      @NonNull RecyclerView cardRecyclerview, @NonNull LinearLayout cardSelectAllView,
      @NonNull ImageView cardUncheckedCheckboxView, @NonNull TintedProgressBar progressBar,
      @NonNull ToolbarBlackTextBinding toolbar) {
    this.rootView = rootView;
    this.cardArchiveEditBar = cardArchiveEditBar;
    this.cardArchiveEditBar1 = cardArchiveEditBar1;
    this.cardCheckedCheckboxView = cardCheckedCheckboxView;
    this.cardEmptyStateView = cardEmptyStateView;
    this.cardLoadingView = cardLoadingView;
    this.cardPlaceHolderView = cardPlaceHolderView;
    this.cardRecyclerview = cardRecyclerview;
    this.cardSelectAllView = cardSelectAllView;
    this.cardUncheckedCheckboxView = cardUncheckedCheckboxView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArchiveCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArchiveCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_archive_card, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArchiveCardBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so breaking out of the block leaves it on the failing
    // view, which the code after the block reports.
    missingId: {
      id = R.id.card__archive_edit_bar;
      View card__ArchiveEditBar = ViewBindings.findChildViewById(rootView, id);
      if (card__ArchiveEditBar == null) {
        break missingId;
      }
      // Each included view is wrapped right after it is found, so the include's binding is built
      // before any later lookup runs.
      ViewCardEditToolbarBinding binding_cardArchiveEditBar = ViewCardEditToolbarBinding.bind(card__ArchiveEditBar);

      id = com.ekocustom.makro.R.id.card_archive_edit_bar;
      View cardArchiveEditBar = ViewBindings.findChildViewById(rootView, id);
      if (cardArchiveEditBar == null) {
        break missingId;
      }
      ViewCardArchiveEditToolbarBinding binding_cardArchiveEditBar1 = ViewCardArchiveEditToolbarBinding.bind(cardArchiveEditBar);

      id = com.ekocustom.makro.R.id.card_checked_checkbox_view;
      ImageView cardCheckedCheckboxView = ViewBindings.findChildViewById(rootView, id);
      if (cardCheckedCheckboxView == null) {
        break missingId;
      }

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

      // This id and progress_bar are read from this module's R class, while the others come from
      // other R classes; every lookup still searches the same rootView.
      id = R.id.card_place_holder_view;
      View cardPlaceHolderView = ViewBindings.findChildViewById(rootView, id);
      if (cardPlaceHolderView == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_recyclerview;
      RecyclerView cardRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (cardRecyclerview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_select_all_view;
      LinearLayout cardSelectAllView = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectAllView == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.card_unchecked_checkbox_view;
      ImageView cardUncheckedCheckboxView = ViewBindings.findChildViewById(rootView, id);
      if (cardUncheckedCheckboxView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      TintedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.syvavia.workflow.R.id.toolbar;
      // The toolbar is found as a plain View, so the included toolbar layout's root can be any
      // view type before it is wrapped.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBlackTextBinding binding_toolbar = ToolbarBlackTextBinding.bind(toolbar);

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentArchiveCardBinding((RelativeLayout) rootView, binding_cardArchiveEditBar,
          binding_cardArchiveEditBar1, cardCheckedCheckboxView, binding_cardEmptyStateView,
          cardLoadingView, cardPlaceHolderView, cardRecyclerview, cardSelectAllView,
          cardUncheckedCheckboxView, progressBar, binding_toolbar);
    }
    // The message names the missing view by the full resource name resolved from id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
