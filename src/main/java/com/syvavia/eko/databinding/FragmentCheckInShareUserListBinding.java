/*
 * Binds the check-in share-user-list layout to typed fields: a LinearLayout root holding an
 * add_manager LinearLayout, an empty-view text and a RecyclerView list. inflate creates the tree
 * and optionally adds it to a parent. bind looks up the three views in that order and builds the
 * instance only if all are found; otherwise it throws NullPointerException naming the first
 * missing id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class FragmentCheckInShareUserListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so the view with id add_manager must be a LinearLayout or bind throws
   * ClassCastException at its lookup.
   */
  @NonNull
  public final LinearLayout addManager;

  @NonNull
  public final TextView emptyViewText;

  @NonNull
  public final RecyclerView managersList;

  private FragmentCheckInShareUserListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addManager, @NonNull TextView emptyViewText,
      @NonNull RecyclerView managersList) {
    this.rootView = rootView;
    this.addManager = addManager;
    this.emptyViewText = emptyViewText;
    this.managersList = managersList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckInShareUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckInShareUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_check_in_share_user_list, parent, false);
    // A null parent with attachToParent set to true throws NullPointerException here, before any
    // lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckInShareUserListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if it is missing.
    int id;
    missingId: {
      id = com.ekocustom.makro.R.id.add_manager;
      LinearLayout addManager = ViewBindings.findChildViewById(rootView, id);
      if (addManager == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.empty_view_text;
      TextView emptyViewText = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewText == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.managers_list;
      RecyclerView managersList = ViewBindings.findChildViewById(rootView, id);
      if (managersList == null) {
        break missingId;
      }

      // The root comes from the cast and addManager from a lookup among the root's descendants, so
      // the two are distinct LinearLayouts.
      return new FragmentCheckInShareUserListBinding((LinearLayout) rootView, addManager,
          emptyViewText, managersList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
