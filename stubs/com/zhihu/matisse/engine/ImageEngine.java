// Stand-in for Matisse (com.zhihu.android:matisse, not served): an image picker; how the picker loads thumbnails.
package com.zhihu.matisse.engine;

/** Loads the thumbnails of the picker grid. */
public interface ImageEngine {
}
