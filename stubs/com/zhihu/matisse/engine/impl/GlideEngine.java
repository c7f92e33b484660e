// Stand-in for Matisse (com.zhihu.android:matisse, not served): an image picker; thumbnails loaded with Glide.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/** Loads the picker's thumbnails with Glide. */
public class GlideEngine implements ImageEngine {
    public GlideEngine() {
    }
}
