/*
 * Builds an explicit intent to the knowledge library screen that carries the path to open. That
 * screen reads the path back with getRedirectPath, which returns null when none was put.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;


/** Opens a page of the knowledge library, by its path. */
public class KMAppLinkIntent extends EkoIntent {
    private static final String EXTRA_REDIRECT_PATH = EXTRA + "km.redirect.path";

    public KMAppLinkIntent(Context context, String redirectPath) {
        super(ACTION + "KM_APP_LINK");
        setClassName(context, Screens.name("knowledgemanagement.KMAppLinkActivity"));
        putExtra(EXTRA_REDIRECT_PATH, redirectPath);
    }

    public static String getRedirectPath(Intent intent) {
        return intent.getStringExtra(EXTRA_REDIRECT_PATH);
    }
}
