/*
 * Binds the activity_archived_thread layout. inflate creates the view tree and bind resolves three
 * children below the root in a fixed order: an ArchivedThreadListView, a TextView and a toolbar
 * view. The list view and text view are stored as they are, while the toolbar is wrapped in a
 * nested ToolbarBlackTextBinding. If any child is missing, binding stops with a
 * NullPointerException that names that child's resource.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.Thread.ArchivedThreadListView;
import com.syvavia.eko.R;

public final class ActivityArchivedThreadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ArchivedThreadListView listView;

  @NonNull
  public final TextView noArchivedTopicsTextview;

  @NonNull
  public final ToolbarBlackTextBinding toolbar;

  private ActivityArchivedThreadBinding(@NonNull RelativeLayout rootView,
      @NonNull ArchivedThreadListView listView, @NonNull TextView noArchivedTopicsTextview,
      @NonNull ToolbarBlackTextBinding toolbar) {
    this.rootView = rootView;
    this.listView = listView;
    this.noArchivedTopicsTextview = noArchivedTopicsTextview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, leaving the returned root detached for the caller to
   * place.
   */
  @NonNull
  public static ActivityArchivedThreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArchivedThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params; the
    // explicit addView afterwards needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_archived_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArchivedThreadBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, which is then reported.
    int id;
    // The lookups run in this order, so when several children are missing, the error names the
    // list view first, then the text view, then the toolbar.
    missingId: {
      id = R.id.listView;
      ArchivedThreadListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.no_archived_topics_textview;
      // The resource id uses snake case, while the field uses camel case; renaming the id in the
      // layout must be matched here.
      TextView noArchivedTopicsTextview = ViewBindings.findChildViewById(rootView, id);
      if (noArchivedTopicsTextview == null) {
        break missingId;
      }

      // The toolbar id is taken from com.syvavia.workflow.R, not this module's R, and the layout
      // must use that id.
      id = com.syvavia.workflow.R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBlackTextBinding binding_toolbar = ToolbarBlackTextBinding.bind(toolbar);

      // Casting to RelativeLayout assumes that is the layout's root type; a different root type
      // fails here with a ClassCastException after all three lookups have succeeded.
      return new ActivityArchivedThreadBinding((RelativeLayout) rootView, listView,
          noArchivedTopicsTextview, binding_toolbar);
    }
    // getResourceName returns the fully qualified name, in the form package:type/entry, so the
    // message identifies which package's id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
