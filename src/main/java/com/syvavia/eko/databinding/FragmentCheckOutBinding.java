/*
 * Binds the check-out layout, whose ConstraintLayout root is exposed both through getRoot and as
 * the container field, together with the session log RecyclerView. inflate builds the tree and
 * calls bind, which finds session_log_recycler_view below the root or throws NullPointerException
 * naming it.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class FragmentCheckOutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so this public field and getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView sessionLogRecyclerView;

  private FragmentCheckOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RecyclerView sessionLogRecyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.sessionLogRecyclerView = sessionLogRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_check_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckOutBinding bind(@NonNull View rootView) {
    // The root view itself is the container.
    ConstraintLayout container = (ConstraintLayout) rootView;

    // container needs no lookup, so the cast above runs first, and a root of another type throws
    // ClassCastException before session_log_recycler_view is searched.
    int id;
    missingId: {
      id = com.ekocustom.makro.R.id.session_log_recycler_view;
      RecyclerView sessionLogRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sessionLogRecyclerView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as container.
      return new FragmentCheckOutBinding((ConstraintLayout) rootView, container,
          sessionLogRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
