/*
 * Wraps a spinner item layout, a lone TextView that getRoot returns and that is also exposed as
 * text1.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvavia.eko.R;

public final class ExoSpinnerStyleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView, not a child of it.
   */
  @NonNull
  public final TextView text1;

  private ExoSpinnerStyleBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoSpinnerStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoSpinnerStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exo_spinner_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoSpinnerStyleBinding bind(@NonNull View rootView) {
    // Without this, a null would pass both casts and be stored in two @NonNull fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is used directly as text1 instead of being looked up, since the layout has no
    // children. A root that is not a TextView fails here with ClassCastException.
    TextView text1 = (TextView) rootView;

    return new ExoSpinnerStyleBinding((TextView) rootView, text1);
  }
}
