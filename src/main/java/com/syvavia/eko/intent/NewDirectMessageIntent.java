package com.syvavia.eko.intent;

import android.content.Context;

/**
 * Opens the picker of the person to start a direct chat with (one person).
 * The screen is found by the action NEW_DIRECT_MESSAGE (an intent-filter of the app's manifest).
 */
public class NewDirectMessageIntent extends EkoIntent {

    public static final String ACTION_NEW_DIRECT_MESSAGE = ACTION + "NEW_DIRECT_MESSAGE";

    public NewDirectMessageIntent(Context context) {
        super(ACTION_NEW_DIRECT_MESSAGE);
        setPackage(context.getPackageName());
        putExtra(UserChooserIntent.EXTRA_MAX_USERS, 1);
    }
}
