/*
 * Inflates or binds the online user bar layout, a RelativeLayout root holding a LinearLayout
 * container and three text views. inflate creates the tree and passes it to bind. bind fetches the
 * four children in a fixed order and builds the binding through the private constructor only when
 * all are present. On the first missing child it throws a NullPointerException whose message
 * carries that id's resource name.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class ViewOnlineUserBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView onlineIsOnlineTextview;

  @NonNull
  public final TextView onlineTitleTextview;

  @NonNull
  public final TextView onlineUsercountTextview;

  private ViewOnlineUserBarBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView onlineIsOnlineTextview,
      @NonNull TextView onlineTitleTextview, @NonNull TextView onlineUsercountTextview) {
    this.rootView = rootView;
    this.container = container;
    this.onlineIsOnlineTextview = onlineIsOnlineTextview;
    this.onlineTitleTextview = onlineTitleTextview;
    this.onlineUsercountTextview = onlineUsercountTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOnlineUserBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOnlineUserBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root, not parent, reaches bind; parent only supplies layout
    // params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_online_user_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOnlineUserBarBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing child can be reported by name.
    int id;
    missingId: {
      id = com.syvavia.pdf.R.id.container;
      // findChildViewById is generic, so the result is typed by this assignment; a view under this
      // id of another class fails with ClassCastException instead of returning null.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The lookup order decides which id is reported when several are missing: if both the
      // container and the is-online view are absent, only the container id appears in the message.
      id = R.id.online_is_online_textview;
      TextView onlineIsOnlineTextview = ViewBindings.findChildViewById(rootView, id);
      if (onlineIsOnlineTextview == null) {
        break missingId;
      }

      id = R.id.online_title_textview;
      TextView onlineTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (onlineTitleTextview == null) {
        break missingId;
      }

      id = R.id.online_usercount_textview;
      TextView onlineUsercountTextview = ViewBindings.findChildViewById(rootView, id);
      if (onlineUsercountTextview == null) {
        break missingId;
      }

      // The root is cast only after all four lookups, so a missing child is reported before a
      // wrong root type.
      return new ViewOnlineUserBarBinding((RelativeLayout) rootView, container,
          onlineIsOnlineTextview, onlineTitleTextview, onlineUsercountTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
