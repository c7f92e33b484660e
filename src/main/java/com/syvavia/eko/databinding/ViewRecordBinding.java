/*
 * Inflates or binds the record layout, whose RelativeLayout root contains a center LinearLayout, a
 * mic icon, a record background and a record text view. inflate routes through bind, which
 * resolves children in the order center, mic icon, background, text. bind throws a
 * NullPointerException naming the first id it cannot find. The container field is the root itself,
 * not a looked-up child.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class ViewRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout center;

  /**
   * Refers to the same RelativeLayout as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final RelativeLayout recordBackground;

  @NonNull
  public final TextView recordText;

  private ViewRecordBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout center,
      @NonNull RelativeLayout container, @NonNull ImageView micIcon,
      @NonNull RelativeLayout recordBackground, @NonNull TextView recordText) {
    this.rootView = rootView;
    this.center = center;
    this.container = container;
    this.micIcon = micIcon;
    this.recordBackground = recordBackground;
    this.recordText = recordText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the inflated root for bind, with parent only supplying layout params;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecordBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing child can be reported by name.
    int id;
    missingId: {
      id = R.id.center;
      LinearLayout center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      // This cast comes after the center lookup, so a missing center is reported by id before a
      // wrong root type would throw ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.mic_icon;
      ImageView micIcon = ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = R.id.record_background;
      // Although this is also a RelativeLayout, it is a separate child found by id, distinct from
      // container and the root.
      RelativeLayout recordBackground = ViewBindings.findChildViewById(rootView, id);
      if (recordBackground == null) {
        break missingId;
      }

      id = R.id.record_text;
      TextView recordText = ViewBindings.findChildViewById(rootView, id);
      if (recordText == null) {
        break missingId;
      }

      return new ViewRecordBinding((RelativeLayout) rootView, center, container, micIcon,
          recordBackground, recordText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
