/*
 * Finds five views of a RecordView by id and stores them in its fields, then nulls them again on
 * unbind. The one-argument constructor searches the RecordView itself, and the other searches a
 * given source view. After unbind the binding is spent, and a second call throws.
 */
package com.syvavia.chatroom.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvavia.eko.R;

/**
 * ButterKnife's binding of RecordView's @BindView fields (the views of view_record); all are required.
 */
public class RecordView_ViewBinding implements Unbinder {
  private RecordView target;

  @UiThread
  public RecordView_ViewBinding(RecordView target) {
    this(target, target);
  }

  @UiThread
  public RecordView_ViewBinding(RecordView target, View source) {
    this.target = target;

    // The quoted text only names the field in the error thrown when source lacks the id or the
    // view has another class.
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.mic_icon = Utils.findRequiredViewAsType(source, R.id.mic_icon, "field 'mic_icon'", ImageView.class);
    target.record_background = Utils.findRequiredViewAsType(source, R.id.record_background, "field 'record_background'", RelativeLayout.class);
    target.record_text = Utils.findRequiredViewAsType(source, R.id.record_text, "field 'record_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as spent, while the local copy still reaches
    // the fields below.
    this.target = null;

    target.center = null;
    target.container = null;
    target.mic_icon = null;
    target.record_background = null;
    target.record_text = null;
  }
}
