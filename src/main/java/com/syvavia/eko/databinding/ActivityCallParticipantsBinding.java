/*
 * Inflates or binds the call-participants layout and exposes its toolbar, held as a nested
 * binding, and its RecyclerView. Both inflate overloads end in bind. bind looks up each required
 * view by id in a fixed order, then either builds the immutable holder or throws with the resource
 * name of the first view it could not find.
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

/**
 * Holds the views of R.layout.activity_call_participants. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ActivityCallParticipantsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBlackTextBinding activityCallParticipantsToolbar;

  @NonNull
  public final RecyclerView activityCallParticipantsRecyclerView;

  private ActivityCallParticipantsBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBlackTextBinding activityCallParticipantsToolbar, @NonNull RecyclerView activityCallParticipantsRecyclerView) {
    this.rootView = rootView;
    this.activityCallParticipantsToolbar = activityCallParticipantsToolbar;
    this.activityCallParticipantsRecyclerView = activityCallParticipantsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallParticipantsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets the parent but attach false, so the parent only supplies layout params for
    // the root. Attaching is left to the next step, which needs a non-null parent when
    // attachToParent is true; otherwise addView throws NullPointerException.
    View root = inflater.inflate(com.syvavia.eko.R.layout.activity_call_participants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallParticipantsBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // Each successful lookup falls through to the next, and any null breaks out of this block with
    // id still holding the id that failed. So if both views are missing, the message names the
    // toolbar, because it is checked first.
    missingId: {
      id = com.syvavia.eko.R.id.activity_call_participants_toolbar;
      View activityCallParticipantsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityCallParticipantsToolbar == null) {
        break missingId;
      }
      ToolbarBlackTextBinding binding_activityCallParticipantsToolbar = ToolbarBlackTextBinding.bind(activityCallParticipantsToolbar);

      id = com.syvavia.eko.R.id.activity_call_participants_recycler_view;
      RecyclerView activityCallParticipantsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityCallParticipantsRecyclerView == null) {
        break missingId;
      }

      return new ActivityCallParticipantsBinding((LinearLayout) rootView, binding_activityCallParticipantsToolbar, activityCallParticipantsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
