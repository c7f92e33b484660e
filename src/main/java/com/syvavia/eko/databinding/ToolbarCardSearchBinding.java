/*
 * Binds the toolbar_card_search layout, a RelativeLayout holding a ColoredToolbar, an AppCompat
 * SearchView, add and back icons with their RelativeLayout containers, and a success view, to
 * typed fields. inflate builds the layout and hands it to bind. bind resolves the seven children
 * by id in order and throws on the first one absent, naming it. Unlike the bindings whose root is
 * the toolbar, here the toolbar is a descendant found by lookup.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.eko.views.ColoredToolbar;

public final class ToolbarCardSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView linkcardAddIcon;

  @NonNull
  public final RelativeLayout linkcardAddView;

  @NonNull
  public final ImageView linkcardBackIcon;

  @NonNull
  public final RelativeLayout linkcardBackView;

  /**
   * This is the androidx.appcompat SearchView. A platform android.widget.SearchView under this id
   * would fail the cast at the lookup.
   */
  @NonNull
  public final SearchView linkcardSearchView;

  @NonNull
  public final RelativeLayout linkcardSuccessView;

  @NonNull
  public final ColoredToolbar toolbar;

  /**
   * Private so instances exist only after bind has found every view.
   */
  private ToolbarCardSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView linkcardAddIcon, @NonNull RelativeLayout linkcardAddView,
      @NonNull ImageView linkcardBackIcon, @NonNull RelativeLayout linkcardBackView,
      @NonNull SearchView linkcardSearchView, @NonNull RelativeLayout linkcardSuccessView,
      @NonNull ColoredToolbar toolbar) {
    this.rootView = rootView;
    this.linkcardAddIcon = linkcardAddIcon;
    this.linkcardAddView = linkcardAddView;
    this.linkcardBackIcon = linkcardBackIcon;
    this.linkcardBackView = linkcardBackView;
    this.linkcardSearchView = linkcardSearchView;
    this.linkcardSuccessView = linkcardSuccessView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCardSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarCardSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout parameters. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_card_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarCardSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so the error after this block always names the first view
    // that was not found.
    missingId: {
      id = R.id.linkcard_add_icon;
      ImageView linkcardAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkcardAddIcon == null) {
        break missingId;
      }

      id = R.id.linkcard_add_view;
      RelativeLayout linkcardAddView = ViewBindings.findChildViewById(rootView, id);
      if (linkcardAddView == null) {
        break missingId;
      }

      id = R.id.linkcard_back_icon;
      ImageView linkcardBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkcardBackIcon == null) {
        break missingId;
      }

      id = R.id.linkcard_back_view;
      RelativeLayout linkcardBackView = ViewBindings.findChildViewById(rootView, id);
      if (linkcardBackView == null) {
        break missingId;
      }

      id = R.id.linkcard_search_view;
      SearchView linkcardSearchView = ViewBindings.findChildViewById(rootView, id);
      if (linkcardSearchView == null) {
        break missingId;
      }

      id = R.id.linkcard_success_view;
      RelativeLayout linkcardSuccessView = ViewBindings.findChildViewById(rootView, id);
      if (linkcardSuccessView == null) {
        break missingId;
      }

      // The toolbar id comes from a different R class than the other ids here, but it is searched
      // among the root's descendants like the rest.
      id = com.syvavia.workflow.R.id.toolbar;
      ColoredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all seven views are found; a root of another
      // type throws ClassCastException.
      return new ToolbarCardSearchBinding((RelativeLayout) rootView, linkcardAddIcon,
          linkcardAddView, linkcardBackIcon, linkcardBackView, linkcardSearchView,
          linkcardSuccessView, toolbar);
    }
    // For example, if only the success view is missing, id holds linkcard_success_view, and the
    // toolbar is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
