/*
 * Builds the Intent that opens MoreActivity. The optional chained setters store a title and a
 * feature id, and the activity reads them back through the static getters.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.feature.authorized.more.activities.MoreActivity;

public class OpenMoreIntent extends EkoIntent {

    /**
     * These are short, unprefixed keys, unlike most others in this package. Each getter returns
     * null if its setter was never called.
     */
    private static final String MORE_TITLE = "title";
    private static final String MORE_FEATURE_ID = "feature_id";

    public OpenMoreIntent(Context context) {
        super(context, MoreActivity.class);
    }

    public OpenMoreIntent setTitle(String title) {
        putExtra(MORE_TITLE, title);
        return this;
    }

    public OpenMoreIntent setFeatureId(String featureId) {
        putExtra(MORE_FEATURE_ID, featureId);
        return this;
    }

    public static String getTitle(Intent intent) {
        return intent.getStringExtra(MORE_TITLE);
    }

    public static String getFeatureId(Intent intent) {
        return intent.getStringExtra(MORE_FEATURE_ID);
    }
}
