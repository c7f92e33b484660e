/*
 * Binds the update-config layout: a LinearLayout root containing one Button with the id
 * config_retry_button. inflate inflates the layout and passes its root to bind. bind either
 * returns the binding or throws a NullPointerException naming config_retry_button.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.view_update_config. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewUpdateConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found below the root by id and kept as a Button; the layout must hold a Button or a subclass
   * under this id.
   */
  @NonNull
  public final Button configRetryButton;

  private ViewUpdateConfigBinding(@NonNull LinearLayout rootView, @NonNull Button configRetryButton) {
    this.rootView = rootView;
    this.configRetryButton = configRetryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUpdateConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUpdateConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater returns the layout root because false is always passed. When attachToParent is
    // true, the root is then added to parent, which must not be null.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_update_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUpdateConfigBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // The block exits early only when config_retry_button is missing. A root of a type other than
    // LinearLayout instead fails at the cast in the return.
    missingId: {
      id = com.syvavia.eko.R.id.config_retry_button;
      Button configRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (configRetryButton == null) {
        break missingId;
      }

      return new ViewUpdateConfigBinding((LinearLayout) rootView, configRetryButton);
    }
    // id can only be config_retry_button here, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
