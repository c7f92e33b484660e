/*
 * Binds a `RelativeLayout`-rooted log layout made of a `RecyclerView` called `logs` and a
 * `TextView` for the empty-log title. `inflate` inflates `fragment_check_in_log` and forwards the
 * root to `bind`. `bind` requires both children, checking `logs` first, and throws a
 * `NullPointerException` naming the first one absent.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class FragmentCheckInLogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView logs;

  @NonNull
  public final TextView textviewEmptyLogTitle;

  private FragmentCheckInLogBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView logs,
      @NonNull TextView textviewEmptyLogTitle) {
    this.rootView = rootView;
    this.logs = logs;
    this.textviewEmptyLogTitle = textviewEmptyLogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckInLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckInLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; `parent` only contributes layout parameters, and a true
    // `attachToParent` with a null `parent` fails at `addView`.
    View root = inflater.inflate(R.layout.fragment_check_in_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckInLogBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // Setting `id` before each search means a break leaves `id` on the failed child; if `logs` is
    // missing, the empty-title view is never looked up and the message names `logs`.
    missingId: {
      id = com.ekocustom.makro.R.id.logs;
      RecyclerView logs = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.logs);
      if (logs == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.textview_empty_log_title;
      TextView textviewEmptyLogTitle = ViewBindings.findChildViewById(rootView, com.ekocustom.makro.R.id.textview_empty_log_title);
      if (textviewEmptyLogTitle == null) {
        break missingId;
      }

      // The root is cast unchecked, so a non-`RelativeLayout` root throws `ClassCastException`
      // after both children were found.
      return new FragmentCheckInLogBinding((RelativeLayout) rootView, logs, textviewEmptyLogTitle);
    }
    // `id` is always assigned before any break, so the name resolved here is the missing view's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
