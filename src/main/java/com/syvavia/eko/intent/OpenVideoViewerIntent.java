package com.syvavia.eko.intent;

import android.content.Context;

/**
 * Plays a video; withUri names it, putMessage the chat message it belongs to (VideoViewActivity reads both).
 * The screen is found by the action VIDEO_VIEWER (an intent-filter of the app's manifest).
 */
public class OpenVideoViewerIntent extends EkoIntent {

    public static final String ACTION_VIDEO_VIEWER = ACTION + "VIDEO_VIEWER";

    public OpenVideoViewerIntent(Context context) {
        super(ACTION_VIDEO_VIEWER);
        setPackage(context.getPackageName());
    }

    /** The key VideoViewerIntent gives the URL under (an extra: a data URI would need the filter to name its scheme). */
    private static final String VIDEO_URL_KEY = "VIDEO_URL_KEY";
    private static final String MESSAGE_KEY = "MESSAGE_KEY";

    public OpenVideoViewerIntent withUri(android.net.Uri uri) {
        putExtra(VIDEO_URL_KEY, uri.toString());
        return this;
    }

    /** The video by its URL (null leaves the intent without one). */
    public OpenVideoViewerIntent setVideoUrl(String url) {
        return url == null ? this : withUri(android.net.Uri.parse(url));
    }

    /** The message the video is in (null leaves the intent without one). */
    public OpenVideoViewerIntent putMessage(com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage message) {
        if (message != null) putExtra(MESSAGE_KEY, message);
        return this;
    }

    /** The video the intent names, or null. */
    public static String getVideoUrl(android.content.Intent intent) {
        return intent.getStringExtra(VIDEO_URL_KEY);
    }
}
