/*
 * Binds the channel fragment's layout. inflate builds R.layout.fragment_channel and passes the
 * root to bind, which finds a RecyclerView and a LinearLayout by id and keeps both with the
 * RelativeLayout root. Both are required, so bind throws a NullPointerException naming whichever
 * one is absent first.
 */
package co.elvivik.publicchat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.fragment_channel. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class FragmentChannelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView fragmentChannelRecyclerView;

  /**
   * Typed as LinearLayout, so the view under fragment_channel_empty_view must be a LinearLayout or
   * subclass. A different type makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout fragmentChannelEmptyView;

  private FragmentChannelBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView fragmentChannelRecyclerView, @NonNull LinearLayout fragmentChannelEmptyView) {
    this.rootView = rootView;
    this.fragmentChannelRecyclerView = fragmentChannelRecyclerView;
    this.fragmentChannelEmptyView = fragmentChannelEmptyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.fragment_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // The recycler view is looked up first, so if both views are absent the message names
    // fragment_channel_recycler_view.
    missingId: {
      id = co.elvivik.publicchat.uikit.R.id.fragment_channel_recycler_view;
      RecyclerView fragmentChannelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChannelRecyclerView == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.fragment_channel_empty_view;
      LinearLayout fragmentChannelEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChannelEmptyView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout.
      return new FragmentChannelBinding((RelativeLayout) rootView, fragmentChannelRecyclerView, fragmentChannelEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
