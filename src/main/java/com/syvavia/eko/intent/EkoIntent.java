/*
 * Base Intent type for the app's launch intents; subclasses build their extra keys from the shared
 * EXTRA prefix so the keys stay namespaced.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

public class EkoIntent extends Intent {

    public static final String ACTION = "com.ekocustom.makro.intent.action.";
    public static final String EXTRA = "com.ekocustom.makro.intent.extra.";

    protected EkoIntent(String action) {
        super(action);
    }

    protected EkoIntent(Context packageContext, Class<?> cls) {
        super(packageContext, cls);
    }
}
