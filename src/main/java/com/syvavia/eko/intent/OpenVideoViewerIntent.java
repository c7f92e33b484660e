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

    /** The video by its URL (null leaves the intent without one). */
    public OpenVideoViewerIntent setVideoUrl(String url) {
        return url == null ? this : withUri(android.net.Uri.parse(url));
    }

    /** The video the intent names, or null. */
    public static String getVideoUrl(android.content.Intent intent) {
        return intent.getData() == null ? null : intent.getData().toString();
    }
}
