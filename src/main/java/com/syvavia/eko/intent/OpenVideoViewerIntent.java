package com.syvavia.eko.intent;

import android.content.Context;

/**
 * Plays a video; withUri names it.
 * The screen is found by the action VIDEO_VIEWER (an intent-filter of the app's manifest).
 */
public class OpenVideoViewerIntent extends EkoIntent {

    public static final String ACTION_VIDEO_VIEWER = ACTION + "VIDEO_VIEWER";

    public OpenVideoViewerIntent(Context context) {
        super(ACTION_VIDEO_VIEWER);
        setPackage(context.getPackageName());
    }

    public OpenVideoViewerIntent withUri(android.net.Uri uri) {
        setData(uri);
        return this;
    }
}
