/*
 * Builds and reads the launch intent for an image viewer. A caller chains add, startAt, canDelete
 * and the other setters on a concrete subclass; each setter writes one extra and returns this. The
 * receiving screen reads the same keys through the static getters. Image URLs collect in an
 * instance list that is written back to the extra after every add, so repeated add calls append
 * rather than replace. The getters for list extras return an empty list when the key is absent,
 * never null.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ImageViewerIntent extends EkoIntent {

    private static final String EXTRA_IMAGE_URLS = EXTRA + "image.urls";
    private static final String EXTRA_START_POSITION = EXTRA + "start.position";
    private static final String EXTRA_MESSAGE_IDS = EXTRA + "message.ids";
    private static final String EXTRA_MESSAGE_TYPES = EXTRA + "message.types";

    private static final String EXTRA_DISMISS_ON_SWIPE = EXTRA + "dismiss_on_swipe";
    public static final String EXTRA_CAN_DELETE = EXTRA + "canDelete";
    private static final String EXTRA_VIEW_ONLY = EXTRA + "viewOnly";

    /**
     * Running list of every URL added so far; each add stores the whole list again under
     * EXTRA_IMAGE_URLS.
     */
    private ArrayList<String> mImageUrls;

    protected ImageViewerIntent(Context packageContext, Class<?> cls) {
        super(packageContext, cls);
        mImageUrls = new ArrayList<>();
    }

    public static boolean getViewOnly(Intent intent) {
        return intent.getBooleanExtra(EXTRA_VIEW_ONLY, false);
    }

    public static boolean getDismissOnSwipe(Intent intent) {
        return intent.getBooleanExtra(EXTRA_DISMISS_ON_SWIPE, false);
    }

    /**
     * Copies the given list into a new ArrayList because putStringArrayListExtra takes an
     * ArrayList; a second call replaces the earlier ids.
     */
    public ImageViewerIntent addIds(List<String> mediaIds) {
        putStringArrayListExtra(EXTRA_MESSAGE_IDS, Lists.newArrayList(mediaIds));
        return this;
    }

    public ImageViewerIntent addTypes(List<String> types) {
        putStringArrayListExtra(EXTRA_MESSAGE_TYPES, Lists.newArrayList(types));
        return this;
    }

    /**
     * Appends, then stores the full list again: add(a) followed by add(b) leaves the extra holding
     * [a, b].
     */
    public ImageViewerIntent add(String imageUrl) {
        mImageUrls.add(imageUrl);
        putStringArrayListExtra(EXTRA_IMAGE_URLS, mImageUrls);
        return this;
    }

    public ImageViewerIntent add(Collection<String> imageUrls) {
        mImageUrls.addAll(imageUrls);
        putStringArrayListExtra(EXTRA_IMAGE_URLS, mImageUrls);
        return this;
    }

    public ImageViewerIntent startAt(int startPosition) {
        putExtra(EXTRA_START_POSITION, startPosition);
        return this;
    }

    public ImageViewerIntent canDelete(boolean canDelete) {
        putExtra(EXTRA_CAN_DELETE, canDelete);
        return this;
    }

    public static List<String> getIds(Intent data) {
        ArrayList<String> ids = data.getStringArrayListExtra(EXTRA_MESSAGE_IDS);
        if (ids == null) {
            return new ArrayList<>();
        } else {
            return ids;
        }
    }

    public static List<String> getTypes(Intent data) {
        ArrayList<String> types = data.getStringArrayListExtra(EXTRA_MESSAGE_TYPES);
        if (types == null) {
            return new ArrayList<>();
        } else {
            return types;
        }
    }

    public static List<String> getImageUrls(Intent data) {
        ArrayList<String> urls = data.getStringArrayListExtra(EXTRA_IMAGE_URLS);
        if (urls == null) {
            return new ArrayList<>();
        } else {
            return urls;
        }
    }

    /**
     * Defaults to position 0, the first image, when startAt was never called.
     */
    public static int getStartPosition(Intent data) {
        return data.getIntExtra(EXTRA_START_POSITION, 0);
    }

    public ImageViewerIntent viewOnly(Boolean viewOnly) {
        putExtra(EXTRA_VIEW_ONLY, viewOnly);
        return this;
    }

    public ImageViewerIntent dismissOnSwipe(Boolean dismiss) {
        putExtra(EXTRA_DISMISS_ON_SWIPE, dismiss);
        return this;
    }
}
