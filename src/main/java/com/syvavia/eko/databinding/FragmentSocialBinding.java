/*
 * Holds the root FrameLayout of fragment_social and the binding of its one nested view, found by
 * id. Both inflate methods end in bind, which either returns a complete binding or throws with the
 * resource name of the missing id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.fragment_social. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class FragmentSocialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewUpdateConfigBinding fragmentSocialUpdateConfig;

  private FragmentSocialBinding(@NonNull FrameLayout rootView, @NonNull ViewUpdateConfigBinding fragmentSocialUpdateConfig) {
    this.rootView = rootView;
    this.fragmentSocialUpdateConfig = fragmentSocialUpdateConfig;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so that parent params still apply; the view is added afterwards
    // only when asked.
    View root = inflater.inflate(com.syvavia.eko.R.layout.fragment_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocialBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // The labeled block lets a missing view jump straight to the throw below with id still holding
    // the id that failed.
    missingId: {
      id = com.syvavia.eko.R.id.fragment_social_update_config;
      View fragmentSocialUpdateConfig = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSocialUpdateConfig == null) {
        break missingId;
      }
      // The nested binding runs its own checks, so a view missing inside it fails there with that
      // view's id.
      ViewUpdateConfigBinding binding_fragmentSocialUpdateConfig = ViewUpdateConfigBinding.bind(fragmentSocialUpdateConfig);

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentSocialBinding((FrameLayout) rootView, binding_fragmentSocialUpdateConfig);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
