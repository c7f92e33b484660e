package com.syvavia.thread_.renderer.common;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.pedrogomez.renderers.Renderer;

/**
 * The base of the legacy chat room's renderers: each draws one {@link ChatRoomMessage}.
 * Subclasses inflate their views and fill them in {@link #render()}.
 */
public abstract class ChatRoomMessageRenderer extends Renderer<ChatRoomMessage> {

    @Override
    protected void setUpView(View rootView) {
    }

    @Override
    protected void hookListeners(View rootView) {
    }

    @Override
    public void render() {
    }

    /** [value] density-independent pixels in pixels. */
    protected static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
