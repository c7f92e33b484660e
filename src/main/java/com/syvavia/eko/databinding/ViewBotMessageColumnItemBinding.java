/*
 * Wraps a column message item: a LinearLayout root, also exposed as bubble, holding one
 * MessageColumn child. bind casts the root, looks up the column by id, and throws with that id's
 * resource name if the column is absent.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.chatv2.ui.customview.MessageColumn;
import com.syvavia.eko.R;

public final class ViewBotMessageColumnItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bubble;

  @NonNull
  public final MessageColumn column;

  private ViewBotMessageColumnItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bubble, @NonNull MessageColumn column) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.column = column;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBotMessageColumnItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBotMessageColumnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the view when requested. parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.view_bot_message_column_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBotMessageColumnItemBinding bind(@NonNull View rootView) {
    // The root is the bubble, so bubble and rootView point at the same view. A root that is not a
    // LinearLayout throws ClassCastException before any lookup.
    LinearLayout bubble = (LinearLayout) rootView;

    int id;
    missingId: {
      // Only one child is required, so the labelled block holds a single check. If no view with
      // this id exists under the root, the break jumps straight to the exception.
      id = com.syvavia.workflow.R.id.column;
      MessageColumn column = ViewBindings.findChildViewById(rootView, id);
      if (column == null) {
        break missingId;
      }

      return new ViewBotMessageColumnItemBinding((LinearLayout) rootView, bubble, column);
    }
    // Converts the missing id into its resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
