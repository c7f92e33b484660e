package com.syvavia.eko.intent;

import android.content.Context;

/**
 * Opens the video recorder or picker with a preview before sending; setType tells which ("record" or "video").
 * The screen is found by the action VIDEO_PREVIEWER (an intent-filter of the app's manifest).
 */
public class OpenVideoPreviewerIntent extends EkoIntent {

    public static final String ACTION_VIDEO_PREVIEWER = ACTION + "VIDEO_PREVIEWER";

    /** "record" or "video" (String). */
    public static final String EXTRA_TYPE = EXTRA + "VIDEO_PREVIEWER_TYPE";
    /** The longest video to record or pick, in seconds (int). */
    public static final String EXTRA_DURATION = EXTRA + "VIDEO_PREVIEWER_DURATION";
    /** The largest video to record or pick, in bytes (long). */
    public static final String EXTRA_VIDEO_SIZE = EXTRA + "VIDEO_PREVIEWER_VIDEO_SIZE";

    public OpenVideoPreviewerIntent(Context context) {
        super(ACTION_VIDEO_PREVIEWER);
        setPackage(context.getPackageName());
    }

    /**
     * "record" or "video"; returns this intent, so the limits can follow. Kept as an extra: as the intent's (MIME)
     * type no intent-filter could match it.
     */
    @Override
    public OpenVideoPreviewerIntent setType(String type) {
        putExtra(EXTRA_TYPE, type);
        return this;
    }

    public OpenVideoPreviewerIntent setDuration(int seconds) {
        putExtra(EXTRA_DURATION, seconds);
        return this;
    }

    public OpenVideoPreviewerIntent setVideoSize(long bytes) {
        putExtra(EXTRA_VIDEO_SIZE, bytes);
        return this;
    }
}
