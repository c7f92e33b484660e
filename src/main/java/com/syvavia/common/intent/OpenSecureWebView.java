/*
 * Builds the intent that opens SecureWebViewActivity, or a subclass through the protected
 * constructor, carrying a URL, a done URL, a title and a headers flag as extras. The chained with
 * methods fill these extras on the sending side. The static getters read the same keys back from
 * the received intent, so both sides must go through this class's constants.
 */
package com.syvavia.common.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.common.security.SecureWebViewActivity;
import com.syvavia.eko.intent.EkoIntent;

public class OpenSecureWebView extends EkoIntent {

    protected static final String TITLE = "android.intent.extra.TITLE";
    protected static final String URL = "com.ekocustom.makro.intent.extra..url";
    protected static final String DONE_URL = "com.ekocustom.makro.intent.extra..done.url";
    protected static final String USE_EKO_HEADERS = "com.ekocustom.makro.intent.extra..ekoheaders";

    public OpenSecureWebView(Context context) {
        super(context, SecureWebViewActivity.class);
    }

    protected OpenSecureWebView(Context context, Class<? extends SecureWebViewActivity> pClass) {
        super(context, pClass);
    }

    public OpenSecureWebView withUrl(String url) {
        putExtra(URL, url);
        return this;
    }

    public OpenSecureWebView withDoneUrl(String destinationUrl) {
        putExtra(DONE_URL, destinationUrl);
        return this;
    }

    public OpenSecureWebView withTitle(String title) {
        putExtra(TITLE, title);
        return this;
    }

    public OpenSecureWebView withEkoHeaders() {
        putExtra(USE_EKO_HEADERS,true);
        return this;
    }

    /**
     * Returns null when the extra was never set; getDoneUrl and getTitle behave the same way.
     */
    public static String getUrl(Intent i) {
        return i.getStringExtra(URL);
    }

    public static String getDoneUrl(Intent i) {
        return i.getStringExtra(DONE_URL);
    }

    public static String getTitle(Intent i) {
        return i.getStringExtra(TITLE);
    }

    /**
     * Reads false unless withEkoHeaders was called on the sending side.
     */
    public static boolean useEkoHeaders(Intent i) {
        return i.getBooleanExtra(USE_EKO_HEADERS,false);
    }
}
