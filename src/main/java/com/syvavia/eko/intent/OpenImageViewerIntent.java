package com.syvavia.eko.intent;

import android.content.Context;
import android.net.Uri;

import com.syvavia.eko.Activities.ImageViewerActivity;

/**
 * Opens images full screen (see ImageViewerIntent for what to show). outputUri is where a camera
 * photo taken from the viewer goes.
 */
public class OpenImageViewerIntent extends ImageViewerIntent {
    private Uri outputUri;

    public OpenImageViewerIntent(Context context) {
        super(context, ImageViewerActivity.class);
    }

    public Uri getOutputUri() {
        return outputUri;
    }

    public void setOutputUri(Uri outputUri) {
        this.outputUri = outputUri;
    }
}
