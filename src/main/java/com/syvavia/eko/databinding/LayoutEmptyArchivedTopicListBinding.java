/*
 * Inflates or wraps the empty archived topic list layout, binding its message TextView and image
 * plus the LinearLayout root, which is exposed a second time as topicListEmptyView. bind looks up
 * the two children in order and throws with the first absent id; the binding is constructed only
 * when both are found.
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

public final class LayoutEmptyArchivedTopicListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyStageMsg;

  @NonNull
  public final ImageView emptyTopicImageview;

  /**
   * Same object as rootView; it is never looked up, only taken from the root cast.
   */
  @NonNull
  public final LinearLayout topicListEmptyView;

  private LayoutEmptyArchivedTopicListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyStageMsg, @NonNull ImageView emptyTopicImageview,
      @NonNull LinearLayout topicListEmptyView) {
    this.rootView = rootView;
    this.emptyStageMsg = emptyStageMsg;
    this.emptyTopicImageview = emptyTopicImageview;
    this.topicListEmptyView = topicListEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyArchivedTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyArchivedTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.layout_empty_archived_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyArchivedTopicListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Other bindings also use the empty_stage_msg constant; the lookup finds whichever view
      // carries it under the root passed in here.
      id = R.id.empty_stage_msg;
      TextView emptyStageMsg = ViewBindings.findChildViewById(rootView, id);
      if (emptyStageMsg == null) {
        break missingId;
      }

      id = R.id.empty_topic_imageview;
      ImageView emptyTopicImageview = ViewBindings.findChildViewById(rootView, id);
      if (emptyTopicImageview == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout; it is not a lookup
      // and cannot set id.
      LinearLayout topicListEmptyView = (LinearLayout) rootView;

      return new LayoutEmptyArchivedTopicListBinding((LinearLayout) rootView, emptyStageMsg,
          emptyTopicImageview, topicListEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
