package com.syvavia.eko.intent;

/**
 * The app's screens by class name, for intents that name their screen without depending on its
 * class (setClassName): the name is the app's package and the screen's path under it.
 */
public final class Screens {
    /** The package the app's own classes live under. */
    public static final String APP_PACKAGE = "com.syvavia";

    private Screens() {
    }

    /** e.g. name("signin.SignInActivity"). */
    public static String name(String pathUnderApp) {
        return APP_PACKAGE + "." + pathUnderApp;
    }
}
