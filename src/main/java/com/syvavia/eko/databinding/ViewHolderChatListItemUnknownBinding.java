/*
 * Wraps the LinearLayout root of the view_holder_chat_list_item_unknown layout so callers can
 * inflate it or adopt an existing view, then read it back through getRoot. The layout exposes no
 * child views, so binding only checks for null and casts the root.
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

public final class ViewHolderChatListItemUnknownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewHolderChatListItemUnknownBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatListItemUnknownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatListItemUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets its layout params, but attaching waits for the next
    // step so the layout root, not the parent, is returned. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.view_holder_chat_list_item_unknown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatListItemUnknownBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewHolderChatListItemUnknownBinding((LinearLayout) rootView);
  }
}
