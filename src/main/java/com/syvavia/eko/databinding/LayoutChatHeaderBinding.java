/*
 * Inflates or wraps the chat header layout and looks up its title and subtitle TextViews once, so
 * callers reach them through typed final fields. Both inflate overloads lead into bind, which
 * checks every required child before calling the private constructor, so any instance it returns
 * holds non-null views.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class LayoutChatHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView toolbarSubTitleTextview;

  @NonNull
  public final TextView toolbarTitleTextview;

  private LayoutChatHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView toolbarSubTitleTextview, @NonNull TextView toolbarTitleTextview) {
    this.rootView = rootView;
    this.toolbarSubTitleTextview = toolbarSubTitleTextview;
    this.toolbarTitleTextview = toolbarTitleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the header root itself rather than the
    // parent, which is what bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_chat_header, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.toolbar_sub_title_textview;
      TextView toolbarSubTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubTitleTextview == null) {
        break missingId;
      }

      id = R.id.toolbar_title_textview;
      TextView toolbarTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextview == null) {
        break missingId;
      }

      return new LayoutChatHeaderBinding((LinearLayout) rootView, toolbarSubTitleTextview,
          toolbarTitleTextview);
    }
    // Reached only through a break, so id holds the lookup that failed; getResourceName renders it
    // as package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
