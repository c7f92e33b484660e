/*
 * Wraps the root LinearLayout of the Jitsi room dialog layout. No child views are bound, so bind
 * only checks for null and casts.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvavia.eko.R;

public final class DialogJitsiRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogJitsiRoomBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJitsiRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJitsiRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root, which bind needs for its
    // cast; attaching is done separately by addView.
    View root = inflater.inflate(R.layout.dialog_jitsi_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJitsiRoomBinding bind(@NonNull View rootView) {
    // A cast of null would succeed, so this check is what stops a null root from being stored; the
    // exception message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogJitsiRoomBinding((LinearLayout) rootView);
  }
}
