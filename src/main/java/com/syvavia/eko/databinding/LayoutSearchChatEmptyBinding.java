/*
 * Inflates or wraps the empty search chat layout and binds its icon, its message TextView and the
 * LinearLayout root, which doubles as emptyStageLayout. The two-argument inflate inflates
 * detached, attaches by hand when asked, and passes the root to bind. bind either finds both
 * children or throws, naming the first absent id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class LayoutSearchChatEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyStageIcon;

  @NonNull
  public final LinearLayout emptyStageLayout;

  @NonNull
  public final TextView emptyStageMsg;

  /**
   * Only bind calls this, after both looked-up views have passed their null checks.
   */
  private LayoutSearchChatEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emptyStageIcon, @NonNull LinearLayout emptyStageLayout,
      @NonNull TextView emptyStageMsg) {
    this.rootView = rootView;
    this.emptyStageIcon = emptyStageIcon;
    this.emptyStageLayout = emptyStageLayout;
    this.emptyStageMsg = emptyStageMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchChatEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchChatEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the inflated root, not parent.
    View root = inflater.inflate(R.layout.layout_search_chat_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchChatEmptyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.empty_stage_icon;
      // The id constant is shared with other empty-state bindings; the lookup is limited to the
      // subtree under this root.
      ImageView emptyStageIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyStageIcon == null) {
        break missingId;
      }

      LinearLayout emptyStageLayout = (LinearLayout) rootView;

      id = R.id.empty_stage_msg;
      TextView emptyStageMsg = ViewBindings.findChildViewById(rootView, id);
      if (emptyStageMsg == null) {
        break missingId;
      }

      // Passes the cast root in twice, as rootView and as emptyStageLayout.
      return new LayoutSearchChatEmptyBinding((LinearLayout) rootView, emptyStageIcon,
          emptyStageLayout, emptyStageMsg);
    }
    // For a root that lacks empty_stage_msg, this yields a name ending in id/empty_stage_msg for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
