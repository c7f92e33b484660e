// Stand-in for Firebase Cloud Messaging's client (a Google service; the served SDK needs a Firebase project and Google Play services): hands out this installation's push token.
package com.google.firebase.messaging;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * The push token is the system property "syvavia.fcm.token" (or the environment variable
 * SYVAVIA_FCM_TOKEN); without one, a token made for this process. No messages arrive through it.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final String token;

    private FirebaseMessaging() {
        String configured = System.getProperty("syvavia.fcm.token");
        if (configured == null || configured.isEmpty()) {
            configured = System.getenv("SYVAVIA_FCM_TOKEN");
        }
        token = configured == null || configured.isEmpty() ? "standin-" + UUID.randomUUID() : configured;
    }

    @NonNull
    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** This installation's push token. */
    @NonNull
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
