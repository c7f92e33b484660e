/*
 * Binds the fragment_active_contacts layout: a RelativeLayout root holding an included empty-state
 * layout, a loading container, a RecyclerView and a TintedProgressBar. inflate creates the view
 * tree and hands it to bind, and bind can also wrap a root that was inflated elsewhere. bind
 * checks the children in a fixed order and stops at the first missing one, throwing
 * NullPointerException with that view's resource name, so the remaining lookups are skipped.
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
import com.syvavia.eko.views.TintedProgressBar;

public final class FragmentActiveContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Wraps the included layout found under active_contact_empty_state rather than holding the raw
   * view.
   */
  @NonNull
  public final LayoutEmptyStageBinding activeContactEmptyState;

  @NonNull
  public final RelativeLayout activeContactLoadingView;

  @NonNull
  public final RecyclerView activeContactRecyclerView;

  @NonNull
  public final TintedProgressBar progressBar;

  private FragmentActiveContactsBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutEmptyStageBinding activeContactEmptyState,
      @NonNull RelativeLayout activeContactLoadingView,
      @NonNull RecyclerView activeContactRecyclerView, @NonNull TintedProgressBar progressBar) {
    this.rootView = rootView;
    this.activeContactEmptyState = activeContactEmptyState;
    this.activeContactLoadingView = activeContactLoadingView;
    this.activeContactRecyclerView = activeContactRecyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActiveContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActiveContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_active_contacts, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActiveContactsBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so breaking out of this labeled block leaves id
    // pointing at the view that was not found.
    missingId: {
      id = com.ekocustom.makro.R.id.active_contact_empty_state;
      View activeContactEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (activeContactEmptyState == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding before the later lookups run, and only
      // that subtree is passed to it.
      LayoutEmptyStageBinding binding_activeContactEmptyState = LayoutEmptyStageBinding.bind(activeContactEmptyState);

      id = com.ekocustom.makro.R.id.active_contact_loading_view;
      RelativeLayout activeContactLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (activeContactLoadingView == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.active_contact_recycler_view;
      // The result is cast to the declared type on assignment, so a view of another type under
      // this id throws ClassCastException instead of the missing-view error.
      RecyclerView activeContactRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activeContactRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      TintedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentActiveContactsBinding((RelativeLayout) rootView,
          binding_activeContactEmptyState, activeContactLoadingView, activeContactRecyclerView,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
