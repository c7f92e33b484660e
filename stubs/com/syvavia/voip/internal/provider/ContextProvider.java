// Stand-in for the VoIP SDK (com.syvavia.voip, not in the tree; a host): the application context the SDK works with.
package com.syvavia.voip.internal.provider;

import android.content.Context;

/** Holds the application context; set once when the app starts (see {@link #init}). */
public final class ContextProvider {

    private static Context context;

    private ContextProvider() {
    }

    public static void init(Context context) {
        ContextProvider.context = context.getApplicationContext();
    }

    public static Context get() {
        if (context == null) {
            throw new IllegalStateException("ContextProvider.init(context) has not been called");
        }
        return context;
    }
}
