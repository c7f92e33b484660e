// Stand-in for Firebase Cloud Messaging's client (a Google service; the served SDK needs a Firebase project and Google Play services): hands out this installation's push token.
package com.google.firebase.messaging;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * The push token is the system property "syvavia.fcm.token" as it is when asked (a changed one is a new token), or
 * the environment variable SYVAVIA_FCM_TOKEN; without either, a token made on this machine for this process. No
 * messages arrive through it.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final String token;

    private FirebaseMessaging() {
        String configured = System.getenv("SYVAVIA_FCM_TOKEN");
        token = configured == null || configured.isEmpty() ? "standin-" + UUID.randomUUID() : configured;
    }

    @NonNull
    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** This installation's push token. */
    @NonNull
    public Task<String> getToken() {
        String configured = System.getProperty("syvavia.fcm.token");
        return Tasks.forResult(configured == null || configured.isEmpty() ? token : configured);
    }
}
