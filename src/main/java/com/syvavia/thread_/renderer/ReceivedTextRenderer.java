package com.syvavia.thread_.renderer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvavia.thread_.renderer.common.ReceivedMessageRenderer;

/**
 * A received text message; its links open on tap.
 */
public class ReceivedTextRenderer extends ReceivedMessageRenderer {

    protected TextView text;

    @Override
    protected View createBody(LayoutInflater inflater, ViewGroup body) {
        text = MessageBodies.text(inflater.getContext());
        return text;
    }

    @Override
    public void render() {
        super.render();
        MessageBodies.showText(text, textOf());
    }

    /** What the bubble shows; the message's data by default. */
    protected CharSequence textOf() {
        return getContent().getMessage().getData();
    }
}
