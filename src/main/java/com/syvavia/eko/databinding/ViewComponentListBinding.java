/*
 * Binds the view_component_list layout, a LinearLayout root with one RecyclerView child. bind
 * exposes the root under two names, rootView and activityMain. Its only lookup is the recycler
 * view, and a missing one is reported with a NullPointerException naming that id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class ViewComponentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, taken by cast in bind; getRoot returns the same object.
   */
  @NonNull
  public final LinearLayout activityMain;

  @NonNull
  public final RecyclerView componentRecyclerview;

  private ViewComponentListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityMain, @NonNull RecyclerView componentRecyclerview) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.componentRecyclerview = componentRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewComponentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewComponentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs the root's layout params only. With attachToParent true, addView is
    // called on it next, so it must be non-null.
    View root = inflater.inflate(R.layout.view_component_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewComponentListBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // Only one lookup can break out of this block, so the exception below always names
    // component_recyclerview.
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view error.
      LinearLayout activityMain = (LinearLayout) rootView;

      id = com.ekocustom.makro.R.id.component_recyclerview;
      RecyclerView componentRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (componentRecyclerview == null) {
        break missingId;
      }

      // Built once the recycler view is found; activityMain and rootView are the same
      // LinearLayout.
      return new ViewComponentListBinding((LinearLayout) rootView, activityMain,
          componentRecyclerview);
    }
    // Converts the recycler view's int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
