/*
 * Binds the search layout: a LinearLayout root holding one EditText with the id
 * view_search_edit_text. inflate inflates it and passes the root to bind. bind returns the binding
 * or throws a NullPointerException that names the missing id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.view_search. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewSearchBinding implements ViewBinding {
  /**
   * Set from the view passed to bind by a cast, so that view has to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as EditText, so the view under this id must be an EditText or a subclass.
   */
  @NonNull
  public final EditText viewSearchEditText;

  private ViewSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText viewSearchEditText) {
    this.rootView = rootView;
    this.viewSearchEditText = viewSearchEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // inflate returns the layout root because attaching is never delegated to the inflater. A true
    // attachToParent then adds that root to parent, which must be non-null.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Only one lookup is made, so a break here always means view_search_edit_text was not found
    // below the root.
    missingId: {
      id = com.syvavia.eko.R.id.view_search_edit_text;
      EditText viewSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchEditText == null) {
        break missingId;
      }

      return new ViewSearchBinding((LinearLayout) rootView, viewSearchEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
