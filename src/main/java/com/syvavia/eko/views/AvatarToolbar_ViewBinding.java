/*
 * Connects AvatarToolbar's annotated fields to views found under a source view and hooks the
 * navigation icon's click to onNavigationIconClick. The navigation icon is required, while the
 * title, subtitle and thread-info views are optional and stay null if missing. unbind clears those
 * fields and the click listener.
 */
package com.syvavia.eko.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvavia.eko.R;

public class AvatarToolbar_ViewBinding implements Unbinder {
  private AvatarToolbar target;

  private View view7f0a0f10;

  @UiThread
  public AvatarToolbar_ViewBinding(AvatarToolbar target) {
    // Uses the toolbar itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public AvatarToolbar_ViewBinding(final AvatarToolbar target, View source) {
    this.target = target;

    View view;
    // A missing view throws, and the quoted field description is used in the error message.
    view = Utils.findRequiredView(source, R.id.toolbar_navigation_icon, "field 'navigationIcon' and method 'onNavigationIconClick'");
    target.navigationIcon = Utils.castView(view, R.id.toolbar_navigation_icon, "field 'navigationIcon'", ImageView.class);
    // The view is kept so that unbind can remove its click listener.
    view7f0a0f10 = view;
    // DebouncingOnClickListener drops rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationIconClick();
      }
    });
    target.titleTextView = Utils.findOptionalViewAsType(source, com.ekocustom.makro.R.id.toolbar_title_textview, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findOptionalViewAsType(source, R.id.toolbar_sub_title_textview, "field 'subTitleTextView'", TextView.class);
    target.threadInfoIcon = Utils.findOptionalViewAsType(source, R.id.thread_info_icon, "field 'threadInfoIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarToolbar target = this.target;
    // target is cleared right after this check, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationIcon = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
    target.threadInfoIcon = null;

    view7f0a0f10.setOnClickListener(null);
    view7f0a0f10 = null;
  }
}
