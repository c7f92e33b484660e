package com.syvavia.thread_.renderer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvavia.Models.MessageDB;
import com.syvavia.thread_.renderer.common.SentMessageRenderer;

import io.reactivex.Single;

/**
 * A sent voice message: play / pause button and its length.
 */
public class SentAudioRenderer extends SentMessageRenderer {

    protected LinearLayout audio;

    @Override
    protected View createBody(LayoutInflater inflater, ViewGroup body) {
        audio = MessageBodies.audio(inflater.getContext());
        return audio;
    }

    @Override
    public void render() {
        super.render();
        MessageBodies.bindAudio(audio, getContent().getMessage().get_id(), getDuration(), getUrl());
    }

    /** The length in seconds. */
    protected long getDuration() {
        MessageDB message = getContent().getMessage();
        return message.getMeta() == null ? 0L : message.getMeta().getDuration() / 1000L;
    }

    /** Where the recording is played from. */
    protected Single<String> getUrl() {
        String data = getContent().getMessage().getData();
        return data == null ? Single.never() : Single.just(data);
    }
}
