package com.syvavia.thread_.renderer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvavia.Models.MessageType;
import com.syvavia.eko.R;
import com.syvavia.eko.Utils.GlideUtil;
import com.syvavia.thread_.renderer.common.ReceivedMessageRenderer;

/**
 * A received image (or sticker) message; a tap on the picture goes to the message listener (to open
 * it). {@link #playIcon} marks videos.
 */
public class ReceivedImageRenderer extends ReceivedMessageRenderer {

    protected ImageView image;
    protected ImageView playIcon;

    @Override
    protected boolean hasBubble() {
        return false;
    }

    @Override
    protected View createBody(LayoutInflater inflater, ViewGroup body) {
        FrameLayout frame = MessageBodies.image(inflater.getContext());
        image = (ImageView) frame.getChildAt(0);
        playIcon = (ImageView) frame.getChildAt(1);
        return frame;
    }

    @Override
    public void render() {
        super.render();
        renderImage();
    }

    /** Loads the picture; subclasses show other pictures (e.g. a bot's preview). */
    protected void renderImage() {
        boolean video = MessageType.VIDEO.getApiKey().equals(getContent().getMessage().getType());
        playIcon.setVisibility(video ? View.VISIBLE : View.GONE);
        GlideUtil.INSTANCE.load(getContext(), MessageBodies.imageUrl(getContent().getMessage()))
                .fitCenter()
                .placeholder(R.drawable.gradient_picture)
                .into(image);
        image.setOnClickListener(v -> {
            if (messageListener != null) {
                messageListener.onClick(getContent().getMessage());
            }
        });
    }
}
