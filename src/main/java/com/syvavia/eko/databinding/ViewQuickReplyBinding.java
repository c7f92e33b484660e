/*
 * Inflates or binds the quick reply layout, exposing its root LinearLayout twice, as rootView and
 * viewQuickReply, plus the RecyclerView inside it. bind casts the root first, then looks up the
 * RecyclerView by id. If the RecyclerView is absent, bind throws a NullPointerException naming
 * that id.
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

public final class ViewQuickReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout viewQuickReply;

  @NonNull
  public final RecyclerView viewQuickReplyRecyclerView;

  private ViewQuickReplyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewQuickReply, @NonNull RecyclerView viewQuickReplyRecyclerView) {
    this.rootView = rootView;
    this.viewQuickReply = viewQuickReply;
    this.viewQuickReplyRecyclerView = viewQuickReplyRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuickReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuickReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the inflated root as the return value for bind, while parent still
    // supplies layout params; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_quick_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuickReplyBinding bind(@NonNull View rootView) {
    // The cast sits outside the labeled block, so a root of the wrong type throws
    // ClassCastException before the RecyclerView is looked up.
    LinearLayout viewQuickReply = (LinearLayout) rootView;

    // Holds the id being looked up so a missing child can be reported by name.
    int id;
    // With a single lookup, the id reported on failure is always view_quick_reply_recycler_view.
    missingId: {
      id = com.ekocustom.makro.R.id.view_quick_reply_recycler_view;
      RecyclerView viewQuickReplyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (viewQuickReplyRecyclerView == null) {
        break missingId;
      }

      return new ViewQuickReplyBinding((LinearLayout) rootView, viewQuickReply,
          viewQuickReplyRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
