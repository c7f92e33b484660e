/*
 * Finds HomeToolbar's four views by id under a source view and assigns them to its fields. Every
 * lookup is required, so a missing or wrongly typed view throws. unbind sets the fields back to
 * null.
 */
package com.syvavia.eko.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvavia.eko.R;

public class HomeToolbar_ViewBinding implements Unbinder {
  private HomeToolbar target;

  @UiThread
  public HomeToolbar_ViewBinding(HomeToolbar target) {
    // Uses the toolbar as the source, matching the ButterKnife.bind(this) call in HomeToolbar's
    // init.
    this(target, target);
  }

  @UiThread
  public HomeToolbar_ViewBinding(HomeToolbar target, View source) {
    this.target = target;

    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logo_image_view, "field 'logoImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.expandImageView = Utils.findRequiredViewAsType(source, R.id.expand_image_view, "field 'expandImageView'", ImageView.class);
    target.expandUnread = Utils.findRequiredViewAsType(source, R.id.expand_unread, "field 'expandUnread'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeToolbar target = this.target;
    // Since target is set to null next, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoImageView = null;
    target.titleTextView = null;
    target.expandImageView = null;
    target.expandUnread = null;
  }
}
