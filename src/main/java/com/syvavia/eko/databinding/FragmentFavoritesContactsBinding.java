/*
 * Binds the favourites tab layout: a RelativeLayout root holding an included empty-state layout
 * and a RecyclerView. inflate builds the tree and calls bind, which finds the include and then the
 * list. The include is wrapped in its own binding, and a missing child stops the lookup with a
 * NullPointerException that names it.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class FragmentFavoritesContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding for the included empty-state layout, through which callers reach its inner
   * views.
   */
  @NonNull
  public final LayoutEmptyStageBinding favoriteEmptyState;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFavoritesContactsBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutEmptyStageBinding favoriteEmptyState, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.favoriteEmptyState = favoriteEmptyState;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false and the root is added by hand, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_favorites_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesContactsBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    missingId: {
      // Ids come from com.ekocustom.makro.R and, below, com.syvavia.voip.R. Matching is by integer
      // id, so the layout must use these exact resources.
      id = com.ekocustom.makro.R.id.favorite_empty_state;
      View favoriteEmptyState = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.favorite_empty_state);
      if (favoriteEmptyState == null) {
        break missingId;
      }
      // The found view is the root of the include, and it is bound before the list lookup, so it
      // is wrapped even when the list turns out to be missing.
      LayoutEmptyStageBinding binding_favoriteEmptyState = LayoutEmptyStageBinding.bind(favoriteEmptyState);

      id = com.syvavia.voip.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, com.syvavia.voip.R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentFavoritesContactsBinding((RelativeLayout) rootView, binding_favoriteEmptyState,
          recyclerView);
    }
    // If the list is missing, id holds the recycler_view id from that other module, and the
    // message shows its full name.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
