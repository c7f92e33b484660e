/*
 * Fills the activity's view fields from a source view, failing if any required view is missing or
 * has the wrong type, and routes send button clicks to onSendClicked. unbind undoes this: it nulls
 * the fields, removes the click listener and then lets the base class clear its own bindings.
 * After that, the same binding cannot be unbound again.
 */
package com.syvavia.image.picker.view;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvavia.eko.Activities.BaseActivity_ViewBinding;
import com.syvavia.eko.views.ColoredToolbar;
import com.syvavia.workflow.R;

public class MultipleImagePreviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MultipleImagePreviewActivity target;

  private View sendButtonView;

  public MultipleImagePreviewActivity_ViewBinding(MultipleImagePreviewActivity target) {
    // Without an explicit source, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MultipleImagePreviewActivity_ViewBinding(final MultipleImagePreviewActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ColoredToolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, com.syvavia.eko.R.id.image_viewpager, "field 'viewPager'", ViewPager.class);
    target.originalSizeSwitch = Utils.findRequiredViewAsType(source, com.syvavia.eko.R.id.multiple_image_original_size_switch, "field 'originalSizeSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, com.syvavia.eko.R.id.multiple_image_send_button, "field 'sendButton' and method 'onSendClicked'");
    target.sendButton = Utils.castView(view, com.syvavia.eko.R.id.multiple_image_send_button, "field 'sendButton'", Button.class);
    // Kept so unbind can remove the listener from the same view.
    sendButtonView = view;
    // The debouncing listener ignores a repeat click delivered right after one it has handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSendClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MultipleImagePreviewActivity target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
    target.originalSizeSwitch = null;
    target.sendButton = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;

    // The base class clears its bindings only after this class has cleared its own.
    super.unbind();
  }
}
