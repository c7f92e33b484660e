package com.syvavia.eko.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * A toolbar whose subtitle can rotate through several texts: setSubtitles keeps the texts and
 * setDelayedSubtitle shows them one after the other, each for the current delay.
 */
public class DelayedToolbar extends Toolbar implements Runnable {

    protected final List<CharSequence> mSubtitles = new ArrayList<>();
    protected Handler mHandler;
    protected int delay = 0;
    private int current;

    public DelayedToolbar(Context context) {
        super(context);
    }

    public DelayedToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DelayedToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets one subtitle; a proxy subtitle is a placeholder shown until the real one is known. */
    public void setSubtitle(CharSequence subtitle, boolean isProxy) {
        stopRotation();
        super.setSubtitle(subtitle);
    }

    /** Rotates through the subtitles, starting with the first, 1 s apart. */
    public void setSubtitles(List<? extends CharSequence> subtitles) {
        stopRotation();
        mSubtitles.clear();
        mSubtitles.addAll(subtitles);
        current = 0;
        if (!mSubtitles.isEmpty()) {
            setDelayedSubtitle();
        }
    }

    /** Shows the first subtitle and schedules the next one. */
    protected void setDelayedSubtitle() {
        super.setSubtitle(mSubtitles.get(0));
        mHandler = new Handler();
        mHandler.postDelayed(this, delay);
        delay = 1000;
    }

    @Override
    public void run() {
        if (mSubtitles.isEmpty()) {
            return;
        }
        current = (current + 1) % mSubtitles.size();
        setSubtitle(mSubtitles.get(current), false);
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.postDelayed(this, delay);
    }

    private void stopRotation() {
        if (mHandler != null) {
            mHandler.removeCallbacks(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRotation();
        super.onDetachedFromWindow();
    }
}
