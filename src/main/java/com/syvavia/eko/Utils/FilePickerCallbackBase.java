package com.syvavia.eko.Utils;

/**
 * The base of ImageService.FilePickerCallback: the answer of a picked image's upload, read in run().
 * A Java field, so Kotlin callers read it as a platform type: some test it for null, others pass
 * it on once they checked it is not empty.
 */
public abstract class FilePickerCallbackBase implements Runnable {
    /** The stored image (its URL or id), or null when the image could not be read or uploaded. */
    public String url;

    /** The pick was stopped (cancelled, or no image chosen) — no failure to report then. */
    public boolean stopped;
}
