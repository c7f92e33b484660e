/*
 * Inflates or binds the no-results layout, exposing its root LinearLayout, an icon and a message
 * text view. bind checks the icon first and then the message. The first lookup that returns null
 * ends the labeled block, and the method throws a NullPointerException naming that id, so any
 * binding it returns has both children set.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class ViewNoResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView noResultsIcon;

  @NonNull
  public final TextView noResultsMessage;

  private ViewNoResultsBinding(@NonNull LinearLayout rootView, @NonNull ImageView noResultsIcon,
      @NonNull TextView noResultsMessage) {
    this.rootView = rootView;
    this.noResultsIcon = noResultsIcon;
    this.noResultsMessage = noResultsMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root instead of parent, which bind requires,
    // while parent still supplies layout params; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.view_no_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoResultsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing child can be reported by name.
    int id;
    missingId: {
      id = com.ekocustom.makro.R.id.no_results_icon;
      ImageView noResultsIcon = ViewBindings.findChildViewById(rootView, id);
      if (noResultsIcon == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.no_results_message;
      TextView noResultsMessage = ViewBindings.findChildViewById(rootView, id);
      if (noResultsMessage == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed, so a missing child is reported
      // before a wrong root type would raise ClassCastException.
      return new ViewNoResultsBinding((LinearLayout) rootView, noResultsIcon, noResultsMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
