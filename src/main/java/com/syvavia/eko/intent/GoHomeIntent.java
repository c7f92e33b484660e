package com.syvavia.eko.intent;

/**
 * Goes back to the home screen, closing the screens above it. The home screen is found by the
 * action GO_HOME (an intent-filter of the app's manifest).
 */
public class GoHomeIntent extends EkoIntent {

    public static final String ACTION_GO_HOME = ACTION + "GO_HOME";

    public GoHomeIntent() {
        super(ACTION_GO_HOME);
        addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP);
    }
}
