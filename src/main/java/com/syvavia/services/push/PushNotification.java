/*
 * Keeps a process-wide registry of push providers keyed by id, and tracks which notification keys
 * are currently shown. A later registration under the same id replaces the earlier one. History
 * stores each key's texts in an in-memory synchronized multimap and marks the key as a flag in a
 * private preferences file. clear removes one key, cancels its notification, cancels the summary
 * once no key is left and dispatches the cleared key; clearAll wipes everything.
 */
package com.syvavia.services.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.syvavia.service.logging.Logger;
import com.google.common.base.Optional;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimaps;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

import static com.google.common.base.Preconditions.checkNotNull;

public class PushNotification {
    /**
     * Paired with TAG as the tag and id of the summary notification that clear cancels.
     */
    public static final int SUMMARY_ID = "summary".hashCode();
    public static final String TAG = "summary";
    /**
     * register may run from any thread, hence the concurrent map; the view below is read-only but
     * live, so getAllProviders callers see later registrations.
     */
    private static final ConcurrentMap<String, PushProvider> pushProviders = Maps.newConcurrentMap();
    private static final Map<String, PushProvider> pushProviderView = Collections.unmodifiableMap(pushProviders);

    public static class Provider {
    }

    /**
     * Register a push provider to let the service know what kind of push service to use
     */
    public static void register(PushProvider pushProvider) {
        checkNotNull(pushProvider, "PushProvider is null");
        checkNotNull(pushProvider.getId(), "PushProvider id is null");
        // This tests the Observable returned by getToken, not the token it emits, so a provider
        // whose Observable signals an error still passes.
        checkNotNull(pushProvider.getToken(), "PushProvider token is null");
        pushProviders.put(pushProvider.getId(), pushProvider);
    }

    /**
     * All loaded push providers
     */
    public static Map<String, PushProvider> getAllProviders() {
        return pushProviderView;
    }

    /**
     * Get a specific push provider by id
     */
    public static Optional<PushProvider> getProvider(String identifier) {
        return Optional.fromNullable(pushProviders.get(identifier));
    }

    /**
     * Keeps track of the notifications that are currently shown, per key
     */
    public static class History {
        private static final String PREFERENCES_KEY = "visible_notification";
        /**
         * Each key maps to its texts in insertion order, duplicates kept.
         */
        private static final ListMultimap<String, CharSequence> HISTORY =
                Multimaps.synchronizedListMultimap(ArrayListMultimap.create());

        private static SharedPreferences preferences(Context context) {
            return context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
        }

        /**
         * returns immutable history list
         */
        public static List<CharSequence> get(String key) {
            // Guava's get returns a view, so the list follows later puts for the key and is empty,
            // not null, for an unknown key.
            return Collections.unmodifiableList(HISTORY.get(key));
        }

        public static boolean put(Context context, String key, CharSequence value) {
            // Only the key is persisted, as a true flag; the texts live in memory alone.
            preferences(context).edit().putBoolean(key, true).apply();
            return HISTORY.put(key, value);
        }

        public static PendingIntent getDeleteIntent(Context context, String key) {
            Intent intent = new CancelPushIntent(context, key);
            // The key's hash as request code gives each key its own PendingIntent, and
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
            final int reqCode = key.hashCode();
            // FLAG_IMMUTABLE exists only from API 23, so older releases get the update flag alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return PendingIntent.getBroadcast(context, reqCode, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                return PendingIntent.getBroadcast(context, reqCode, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }

        public static List<CharSequence> clear(Context context, @Nullable String key) {
            if (key == null) {
                Logger.Service.noTag().error(new Exception("push: notificationId is null"));
                return Collections.emptyList();
            }
            final int hash = key.hashCode();
            Logger.Service.noTag().warning(String.format("push: before clear key: %s hash: %s keySet size: %s keys: %s",
                    key, hash, HISTORY.keySet().size(), HISTORY.keySet()));
            preferences(context).edit().remove(key).apply();
            // Removing a key's values also drops it from keySet, which the summary check below
            // relies on.
            List<CharSequence> removed = HISTORY.removeAll(key);
            Logger.Service.noTag().warning(String.format("push: after clear key: %s hash: %s keySet size: %s keys: %s",
                    key, hash, HISTORY.keySet().size(), HISTORY.keySet()));
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.cancel(key, hash);

            //cancel summary notification if empty
            if (HISTORY.keySet().isEmpty()) {
                // With keys a and b shown, clearing a keeps the summary; clearing b then empties
                // the key set and cancels it.
                Logger.Service.noTag().warning("push: should cancel summary notification!");
                notificationManager.cancel(TAG, SUMMARY_ID);
            }
            PushHistoryClearedReceiver.dispatch(context, key);
            return removed;
        }

        /**
         * Clear all notification history and cancel all notifications
         */
        public static void clearAll(Context context) {
            HISTORY.clear();
            preferences(context).edit().clear().apply();
            // Cancels every notification of the app, including ones never recorded in the history.
            NotificationManagerCompat.from(context).cancelAll();
        }
    }
}
