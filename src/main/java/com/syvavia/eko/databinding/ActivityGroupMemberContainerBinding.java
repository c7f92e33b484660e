/*
 * Binds the group-member container layout: a floating add-member button, a FrameLayout container
 * and the toolbar, which is wrapped in its own ToolbarBlackTextBinding. inflate inflates the
 * layout and hands the root to bind. bind looks up the three ids in order and throws a
 * NullPointerException naming the first id it cannot find. Otherwise it builds the binding,
 * casting the root to RelativeLayout.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityGroupMemberContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton buttonAddMember;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ToolbarBlackTextBinding toolbar;

  /**
   * The constructor is private, so instances come only from bind, after all three lookups have
   * succeeded.
   */
  private ActivityGroupMemberContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton buttonAddMember, @NonNull FrameLayout container,
      @NonNull ToolbarBlackTextBinding toolbar) {
    this.rootView = rootView;
    this.buttonAddMember = buttonAddMember;
    this.container = container;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupMemberContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMemberContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent, when given, only shapes the root's layout
    // params. The root is attached by hand afterwards, and this requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_member_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMemberContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_add_member;
      FloatingActionButton buttonAddMember = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddMember == null) {
        break missingId;
      }

      // The id comes from another R class, and only its int value is used for the lookup.
      id = com.syvavia.pdf.R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = com.syvavia.workflow.R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wraps the toolbar view in its nested binding before the binding object is built, so this
      // field never holds the raw toolbar view.
      ToolbarBlackTextBinding binding_toolbar = ToolbarBlackTextBinding.bind(toolbar);

      return new ActivityGroupMemberContainerBinding((RelativeLayout) rootView, buttonAddMember,
          container, binding_toolbar);
    }
    // id is the id of the first lookup that returned null. For example, if the button is missing,
    // the other two ids are never tried and the message names button_add_member.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
