package com.syvavia.eko.intent;

import android.content.Context;

/**
 * Opens the video recorder or picker with a preview before sending; setType tells which ("record" or "video").
 * The screen is found by the action VIDEO_PREVIEWER (an intent-filter of the app's manifest).
 */
public class OpenVideoPreviewerIntent extends EkoIntent {

    public static final String ACTION_VIDEO_PREVIEWER = ACTION + "VIDEO_PREVIEWER";

    public OpenVideoPreviewerIntent(Context context) {
        super(ACTION_VIDEO_PREVIEWER);
        setPackage(context.getPackageName());
    }
}
