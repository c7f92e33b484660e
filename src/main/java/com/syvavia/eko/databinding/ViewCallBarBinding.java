/*
 * Binds a call bar: a LinearLayout root, also exposed as viewCallBar, containing a button
 * LinearLayout, an UntouchableRecyclerView and a text view. inflate creates the layout unattached,
 * optionally adds it to the parent, and then calls bind. bind resolves the three children in order
 * and throws naming the first missing id. The binding holds references only and sets no listeners
 * or data on the views.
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
import com.syvavia.task.ui.UntouchableRecyclerView;

public final class ViewCallBarBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout viewCallBar;

  @NonNull
  public final LinearLayout viewCallBarButton;

  @NonNull
  public final UntouchableRecyclerView viewCallBarRecyclerView;

  @NonNull
  public final TextView viewCallBarText;

  private ViewCallBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout viewCallBar,
      @NonNull LinearLayout viewCallBarButton,
      @NonNull UntouchableRecyclerView viewCallBarRecyclerView,
      @NonNull TextView viewCallBarText) {
    this.rootView = rootView;
    this.viewCallBar = viewCallBar;
    this.viewCallBarButton = viewCallBarButton;
    this.viewCallBarRecyclerView = viewCallBarRecyclerView;
    this.viewCallBarText = viewCallBarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCallBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCallBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view separately, so bind receives the call
    // bar root. A null parent with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.view_call_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCallBarBinding bind(@NonNull View rootView) {
    // The root is both viewCallBar and rootView. Casting it first means a root of the wrong type
    // fails before any child lookup.
    LinearLayout viewCallBar = (LinearLayout) rootView;

    int id;
    // id is updated before each lookup, so the exception after the block names exactly the child
    // that was not found: button first, then the recycler view, then the text.
    missingId: {
      id = com.ekocustom.makro.R.id.view_call_bar_button;
      LinearLayout viewCallBarButton = ViewBindings.findChildViewById(rootView, id);
      if (viewCallBarButton == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.view_call_bar_recycler_view;
      // The generic lookup result is cast to UntouchableRecyclerView. A view of another type under
      // this id throws ClassCastException here rather than being reported as missing.
      UntouchableRecyclerView viewCallBarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (viewCallBarRecyclerView == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.view_call_bar_text;
      TextView viewCallBarText = ViewBindings.findChildViewById(rootView, id);
      if (viewCallBarText == null) {
        break missingId;
      }

      return new ViewCallBarBinding((LinearLayout) rootView, viewCallBar, viewCallBarButton,
          viewCallBarRecyclerView, viewCallBarText);
    }
    // Reached only through a break, after a lookup returned null for the current id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
