/*
 * Binds the renderer's list_item view to its listItem field and routes clicks on it to
 * onClickListItem through a debouncing listener. unbind clears the field and the listener and may
 * run once; a second call throws IllegalStateException.
 */
package com.syvavia.recents.renderer.common;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.linusu.R;

public class GroupRenderer_ViewBinding implements Unbinder {
  private GroupRenderer target;

  /**
   * Held so unbind can remove the click listener from the same view.
   */
  private View view7f0a0932;

  public GroupRenderer_ViewBinding(final GroupRenderer target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_item, "field 'listItem' and method 'onClickListItem'");
    target.listItem = Utils.castView(view, R.id.list_item, "field 'listItem'", RelativeLayout.class);
    view7f0a0932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListItem();
      }
    });
  }

  @Override
  public void unbind() {
    GroupRenderer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listItem = null;

    view7f0a0932.setOnClickListener(null);
    view7f0a0932 = null;
  }
}
