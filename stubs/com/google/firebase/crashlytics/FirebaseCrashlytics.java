// Stand-in for Firebase Crashlytics (a Google service; the served SDK needs a Firebase project and the Crashlytics Gradle plugin's build id): crash reports stay on this machine, written to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Writes what the app reports (log lines, non-fatal exceptions, with the user id set last) to the
 * system log under the tag "Crashlytics".
 */
public class FirebaseCrashlytics {

    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private volatile String userId = "";

    private FirebaseCrashlytics() {
    }

    @NonNull
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** A line of context for the next report. */
    public void log(@NonNull String message) {
        Log.i(TAG, message);
    }

    /** A non-fatal exception. */
    public void recordException(@NonNull Throwable throwable) {
        Log.w(TAG, "non-fatal exception (user " + userId + ")", throwable);
    }

    /** The user the reports belong to. */
    public void setUserId(@NonNull String identifier) {
        userId = identifier;
    }
}
