/*
 * Binds the fragment's four view fields from a root view and clears them again on unbind. The
 * toolbar, chat room and compose bar are required, so a missing view makes the lookup throw; the
 * send button is optional and stays null when the layout lacks it.
 */
package com.syvavia.thread_.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvavia.chatroom.view.ChatRoom;
import com.syvavia.eko.views.DelayedToolbar;
import com.syvavia.presentation.chatroom.view.compose.ComposeView;
import com.syvavia.presentation.chatroom.view.sendbutton.SendButtonView;
import com.syvavia.workflow.R;

public class DeprecatedThreadFragment_ViewBinding implements Unbinder {

  private DeprecatedThreadFragment target;

  public DeprecatedThreadFragment_ViewBinding(DeprecatedThreadFragment target, View source) {
    this.target = target;

    // The toolbar id comes from the workflow resource class while the other three come from the
    // eko resource class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DelayedToolbar.class);
    target.chatRoom = Utils.findRequiredViewAsType(source, com.syvavia.eko.R.id.chat_room, "field 'chatRoom'",
        ChatRoom.class);
    target.compose = Utils.findRequiredViewAsType(source, com.syvavia.eko.R.id.compose, "field 'compose'",
        ComposeView.class);
    // Optional lookup: sendFab is null when the layout has no such view.
    target.sendFab = Utils.findOptionalViewAsType(source, com.syvavia.eko.R.id.send_fab_menu, "field 'sendFab'",
        SendButtonView.class);
  }

  @Override
  public void unbind() {
    DeprecatedThreadFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.chatRoom = null;
    target.compose = null;
    target.sendFab = null;
  }
}
