/*
 * Fills CommentFragment's view fields from an inflated view and clears them again on unbind.
 */
package com.syvavia.eko.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvavia.eko.R;
import com.syvavia.feature.authorized.sticker.StickerKeyboardViewV2;
import com.syvavia.form.views.CommentChatRoomView;
import com.syvavia.presentation.chatroom.view.compose.ComposeView;
import com.syvavia.presentation.chatroom.view.sendbutton.SendButtonView;

public class CommentFragment_ViewBinding implements Unbinder {
    private CommentFragment target;

    public CommentFragment_ViewBinding(CommentFragment target, View source) {
        this.target = target;

        // Required lookups throw if the id is missing or the view has the wrong type, so these
        // three fields are non-null once construction succeeds.
        target.chatRoom = Utils.findRequiredViewAsType(source, R.id.chat_room, "field 'chatRoom'", CommentChatRoomView.class);
        target.compose = Utils.findRequiredViewAsType(source, R.id.compose, "field 'compose'", ComposeView.class);
        target.sendFab = Utils.findRequiredViewAsType(source, R.id.send_fab_menu, "field 'sendFab'", SendButtonView.class);
        // Optional lookups leave the field null when the view is absent; this one id is taken from
        // a different R class than the rest.
        target.bottomSheetLayout = Utils.findOptionalViewAsType(source, com.ekocustom.makro.R.id.layout_bottom_sheet, "field 'bottomSheetLayout'", RelativeLayout.class);
        target.stickerKeyboardView = Utils.findOptionalViewAsType(source, R.id.sticker_view_v2, "field 'stickerKeyboardView'", StickerKeyboardViewV2.class);
        target.btnExpandBottomSheet = Utils.findOptionalViewAsType(source, R.id.bottom_sheet_top_line_imageview, "field 'btnExpandBottomSheet'", ImageView.class);
    }

    @Override
    public void unbind() {
        CommentFragment target = this.target;
        // A second unbind throws; target is dropped before the fields are nulled, so this binding
        // cannot clear them again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatRoom = null;
        target.compose = null;
        target.sendFab = null;
        target.bottomSheetLayout = null ;
        target.stickerKeyboardView = null;
        target.btnExpandBottomSheet = null;
    }
}
