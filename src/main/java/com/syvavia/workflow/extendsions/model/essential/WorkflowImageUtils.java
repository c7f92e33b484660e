package com.syvavia.workflow.extendsions.model.essential;

import android.widget.ImageView;

/**
 * Loads workflow images (attachments, avatars) into views with the host's image loader.
 */
public interface WorkflowImageUtils {

    void loadImage(ImageView imageView, String url);

    /** Loads a round avatar; placeholderRes is shown while loading and when url is empty. */
    void loadAvatar(ImageView imageView, String url, int placeholderRes);

    void clear(ImageView imageView);
}
